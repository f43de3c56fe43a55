/*
 * Common base for the app's screens. onCreate creates the context reference, the preference store,
 * the REST client and the back-press handler that subclasses use, so subclasses must call
 * super.onCreate first. The static fields share the start-up server data with every screen in the
 * process.
 */
package kr.e777.daeriya.jang1079.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.network.DefaultRestClient;
import kr.e777.daeriya.jang1079.util.BackPressCloseHandler;
import kr.e777.daeriya.jang1079.util.Pref;
import kr.e777.daeriya.jang1079.vo.InitVO;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set by IntroActivity from the init reply; it stays null until that reply is handled and is
     * gone after a process restart.
     */
    public static InitVO initVO; // 시작 화면에서 받은 앱 데이터
    /**
     * Holds the same list as initVO.direct_list; each map is one call entry read by keys such as
     * service_type, name and phone.
     */
    public static ArrayList<HashMap<String, String>> directArrayList; // 지역별 대표번호 목록

    protected Context mCtx;
    protected Pref pref;
    protected LocationManager locationManager;
    protected AlertDialog dialog;
    protected DefaultRestClient defaultRestClient;
    protected BackPressCloseHandler backPressCloseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        pref = new Pref(this);
        defaultRestClient = new DefaultRestClient();
        backPressCloseHandler = new BackPressCloseHandler(this);
    }

    // 서버가 회원을 알아보는 User-Agent
    protected String getUserAgent() {
        // IntroActivity saves the token from the init reply only after that request was sent, so
        // init itself carries the previously stored token.
        return "jang1079 token=" + pref.getUserToken();
    }

    // 서버의 최신 버전이 더 높으면 업데이트 안내
    protected void versionCheck() {
        try {
            // The server version is parsed as an int and compared with this package's versionCode;
            // e.g. "12" against versionCode 11 shows the prompt, while "11" does not.
            if (initVO != null && initVO.version != null
                    && Integer.parseInt(initVO.version) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                // OK opens an ACTION_VIEW intent for this package's store page; there is no cancel
                // button.
                new AlertDialog.Builder(mCtx).setMessage(R.string.update_msg).setPositiveButton(android.R.string.ok,
                        (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())))).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
