/*
 * Static helpers shared by the screens: money formatting, short toasts, a GPS check that offers
 * the location settings, placing a call and sharing text.
 */
package kr.e777.daeriya.jang1079.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.Locale;

import kr.e777.daeriya.jang1079.R;

public class Utils {

    /**
     * Groups digits in the Korean locale, e.g. 1234567 becomes "1,234,567", then inserts the
     * result into the money_won string.
     */
    public static String moneyFormatToWon(Context context, int money) {
        return context.getString(R.string.money_won, NumberFormat.getInstance(Locale.KOREA).format(money));
    }

    public static void toastShowing(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // GPS가 꺼져 있으면 위치 설정을 열지 묻고 false
    public static boolean chkGpsService(Context context, LocationManager locationManager) {
        // When GPS is off, the caller gets false at once while the dialog is still open; OK only
        // opens the location settings, so the caller must check again later.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        new AlertDialog.Builder(context).setMessage(R.string.gps_off).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
        return false;
    }

    // 전화 권한이 있으면 바로 걸고, 없으면 다이얼 화면
    public static void callTel(Context context, String tel) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL dials at once and needs CALL_PHONE; without that permission, ACTION_DIAL
        // only puts the number into the dialer.
        context.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void shareRecommend(Context context, String message) {
        // The chooser is titled with the recommend_btn string, so the user picks the sharing app
        // each time.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.recommend_btn)));
    }
}
