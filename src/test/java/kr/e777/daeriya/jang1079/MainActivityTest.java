/*
 * Robolectric tests of the main screen, built on AppTest helpers. Each test starts the activity
 * from a JSON init response, then clicks buttons. It checks the Intent, dialog, toast or view that
 * each click gives. The row(...) entries in that response decide whether a call button dials
 * directly, opens a list, or toasts that the service is not ready. Timed behaviour, such as the
 * button blink and banner rotation, is checked by advancing the main looper clock. Network side
 * effects are read from the mock server or from a local socket.
 */
package kr.e777.daeriya.jang1079;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Base64;

import kr.e777.daeriya.jang1079.ui.IntroActivity;
import kr.e777.daeriya.jang1079.util.Pref;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * As used here, click gives the Intent that a click started, and null when the click only showed a
 * toast or dialog. next gives the next started Intent, and open launches one and returns its
 * screen.
 */
public class MainActivityTest extends AppTest {

    /**
     * This is valid only while the area dialog is the latest dialog: its grid is the first child
     * of the appcompat custom frame.
     */
    private GridView areaGrid() {
        return (GridView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    /**
     * The reset keeps a toast from an earlier click from satisfying the check. The click must
     * start no activity, and the result is null if no toast was shown.
     */
    private String toastAfterClick(int id) {
        ShadowToast.reset();
        assertNull(click(id));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsAreaDepositBannersBlinkAndUpdate() throws Exception {
        // Two banners are needed so the pager has an index 1 to advance to. Version '2' brings up
        // the update dialog checked below.
        start("{'version':'2','banner_list':[{'image':'x'},{'image':'x'}],'direct_list':[" + row("1", "서울", "111") + "]}");
        assertEquals("서울", text(R.id.my_area));
        assertEquals("12,000원", waitFor(() -> text(R.id.total_money)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // 새 버전 안내
        View button = main.findViewById(R.id.daeri_call_btn);
        // The button background's drawable class is compared across 500 ms of looper time, so a
        // changed class means the blink toggled.
        Class<?> before = button.getBackground().getClass();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(before, button.getBackground().getClass()); // 깜박임
        // A further 4500 ms, 5000 ms in all since start, moves the banner pager from item 0 to
        // item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.banner_list)).getCurrentItem());
    }

    /**
     * The looper is idled after the click so the button handler has written its Pref value before
     * the caller reads it.
     */
    private void clickNotice(int button) {
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("공지1", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeShowsUntilNeverAgain() throws Exception {
        start("{'notice':'공지1'}");
        clickNotice(AlertDialog.BUTTON_NEGATIVE); // 닫기
        // The negative button closes the notice but keeps it enabled, so the next start shows it
        // again.
        assertTrue(new Pref(main).isNoticeState());
        start("{'notice':'공지1'}");
        clickNotice(AlertDialog.BUTTON_POSITIVE); // 다시 보지 않기
        assertFalse(new Pref(main).isNoticeState());
        start("{'notice':'공지1'}");
        // The count stays at the two notices from the first two starts, so the third start showed
        // nothing after the positive button turned notices off.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void urlExtraOpensShopOrBrowser() throws Exception {
        serve(init());
        // A shop login URL opens inside the app's WebView screen, while another URL (delivered via
        // newIntent to the running activity) leaves as a plain VIEW-style Intent.
        launch(new Intent().putExtra("url", "http://shop.mall.example/API/v1/Dlogin.php?id=1"));
        WebView shop = (WebView) ((ViewGroup) content(open(next()))).getChildAt(0);
        assertEquals("http://shop.mall.example/API/v1/Dlogin.php?id=1", shadowOf(shop).getLastLoadedUrl());
        controller.newIntent(new Intent().putExtra("url", "https://news.example/"));
        assertEquals("https://news.example/", next().getDataString());
    }

    @Test
    public void locationShowsAddressAndIsSent() throws Exception {
        start(init());
        // Any coordinates work, because KoreanGeocoder returns the same address, but these two are
        // echoed in the location screen's text.
        LocationManager locationManager = locate(37.5, 127.0);
        assertEquals("서울특별시 중구 세종대로 110\n", waitFor(() -> text(R.id.my_location)));
        ViewGroup screen = (ViewGroup) content(open(click(R.id.location_btn)));
        assertEquals("위도 37.5, 경도 127.0", ((TextView) screen.getChildAt(0)).getText());
        screen.getChildAt(1).performClick();
        // Sharing goes through a chooser-style Intent whose EXTRA_INTENT carries the coordinate
        // text.
        assertEquals("위도 37.5, 경도 127.0", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // With GPS off, the button starts nothing and instead shows a dialog whose positive button
        // opens location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertNull(click(R.id.location_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void areaChoiceShowsAndSendsArea() throws Exception {
        start(init(row("1", "서울", "111"), row("1", "경기", "222")));
        // Before any area is chosen, the call button toasts area_wait and opens the area grid.
        assertEquals(main.getString(R.string.area_wait), toastAfterClick(R.id.daeri_call_btn));
        GridView grid = areaGrid();
        // Position 5 is past the two areas, so it is a blank cell and the dialog must stay open.
        grid.performItemClick(null, 5, 5); // 빈칸
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Position 1 is the second row, so 경기 with number 222 becomes the area.
        grid.performItemClick(null, 1, 1);
        assertEquals("경기", text(R.id.my_area));
        RecordedRequest request;
        // takeRequest blocks until a request arrives, so earlier requests such as init are skipped
        // until the area update shows up.
        do {
            request = server.takeRequest();
        } while (!request.getPath().equals("/edit_area"));
        // Both area_id and area_phone carry 222, taken from the chosen row.
        assertEquals("data={\"area_id\":\"222\",\"area_phone\":\"222\"}", URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
        assertEquals("tel:222", click(R.id.daeri_call_btn).getDataString());
    }

    @Test
    public void magicFluteSendsRecordThenDials() throws Exception {
        // Port 0 lets the OS pick a free port. Replacing each row's closing brace appends the
        // flute host and port to that row.
        try (ServerSocket receiver = new ServerSocket(0)) {
            String flute = ",'magic_flute_url':'localhost','magic_flute_port':'" + receiver.getLocalPort() + "'}";
            start(init(row("1", "서울", "15770001").replace("}", flute), row("104", "택송", "16440001").replace("}", flute)));
            // The expected record starts with 01012345678, so the +82 prefix is sent as a leading
            // 0.
            shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number("+821012345678");
            ((TextView) main.findViewById(R.id.my_location)).setText("서울 중구\n");
            main.findViewById(R.id.daeri_call_btn).performClick();
            String line = new BufferedReader(new InputStreamReader(receiver.accept().getInputStream())).readLine();
            // The 10-character header is IB, the 4-digit length of the whole line, and IR00. For
            // example, 227 record bytes encode to 304 Base64 characters, giving a 314-character
            // line and the header IB0314IR00.
            assertEquals(String.format("IB%04dIR00", line.length()), line.substring(0, 10));
            byte[] record = Base64.getDecoder().decode(line.substring(10));
            // The phone field is 11 digits plus two spaces. The call number is padded to 13, and
            // latitude and longitude to 16 each. They read 0.0 because this test sets my_location
            // directly without a location fix.
            String fields = String.format("01012345678  %-13s%-16s%-16s서울 중구", "15770001", "0.0", "0.0");
            assertTrue(new String(record, "EUC-KR").startsWith(fields));
            assertEquals(13 + 13 + 16 + 16 + 128 + 32 + 9, record.length); // 주소 128 바이트, 시간 32, 꼬리값 9
            // Dialing is checked after the record was read, as the record is sent before the call.
            assertEquals("tel:15770001", waitFor(AppTest::next).getDataString());
            shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number(null); // 번호를 모르는 유심
            main.findViewById(R.id.tacsong_call_btn).performClick();
            line = new BufferedReader(new InputStreamReader(receiver.accept().getInputStream())).readLine();
            // With no line number the phone field is empty, so the record opens with just the two
            // spaces.
            assertTrue(new String(Base64.getDecoder().decode(line.substring(10)), "EUC-KR").startsWith("  16440001 "));
            assertEquals("tel:16440001", waitFor(AppTest::next).getDataString());
        }
    }

    @Test
    public void oneRowDialsOrOpensAndMoreRowsList() throws Exception {
        start(init(row("1", "서울", ""), row("104", "택송1", "331"), row("104", "택송2", "332"), row("2", "퀵", "441"), row("105", "일상보고", "0")));
        // The 서울 row has an empty number, so the call dials the fixed fallback 16700000.
        assertEquals("tel:16700000", click(R.id.daeri_call_btn).getDataString()); // 번호 없는 지역
        assertEquals("tel:441", click(R.id.quick_call_btn).getDataString());
        // Daily report number 0 opens a page URL ending in that number, while 991 below dials
        // instead.
        assertEquals("https://page.example/0", click(R.id.daily_report_btn).getDataString());
        // Two 104 rows make the 택송 button open a list screen with type extra 5 rather than dial.
        Intent list = click(R.id.tacsong_call_btn);
        assertEquals("5", list.getStringExtra("type"));
        ListView calls = (ListView) content(open(list));
        calls.performItemClick(null, 1, 1);
        assertEquals("tel:332", next().getDataString());
        start(init(row("2", "퀵1", "441"), row("2", "퀵2", "442"), row("104", "택송", "331"), row("105", "일상보고", "991")));
        assertEquals("tel:331", click(R.id.tacsong_call_btn).getDataString());
        assertEquals("tel:991", click(R.id.daily_report_btn).getDataString());
        // The rows are swapped: two quick rows now give a list whose item 1 is the name 퀵2, while
        // the single 택송 row dials.
        assertEquals("퀵2", ((ListView) content(open(click(R.id.quick_call_btn)))).getItemAtPosition(1));
    }

    @Test
    public void flowerInquireAndProfitScreens() throws Exception {
        start(init(row("3", "꽃", "661"), row("103", "꽃문자", "0107"), row("101", "문의", "881"), row("5", "부가수익", "p")));
        waitFor(() -> text(R.id.total_money));
        ViewGroup flower = (ViewGroup) content(open(click(R.id.flower_call_btn)));
        // Flower child 0 dials the type 3 number, and child 1 opens an SMS to the type 103 number.
        flower.getChildAt(0).performClick();
        assertEquals("tel:661", next().getDataString());
        flower.getChildAt(1).performClick();
        assertEquals("smsto:0107", next().getDataString());
        content(open(click(R.id.inquire_btn))).performClick();
        assertEquals("tel:881", next().getDataString());
        ViewGroup profit = (ViewGroup) content(open(click(R.id.profit_btn)));
        // The profit screen shows profit_txt02 above a WebView loading page.example with the type
        // 5 row's number appended.
        assertEquals(main.getString(R.string.profit_txt02), ((TextView) profit.getChildAt(0)).getText());
        assertEquals("https://page.example/p", shadowOf((WebView) profit.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void storeListAndBenefit() throws Exception {
        start("{'banner_url':'https://benefit.example/','cate_sub':[{'name':'음식점'}]}");
        assertEquals("음식점", ((ListView) content(open(click(R.id.store_btn)))).getItemAtPosition(0));
        assertEquals("https://benefit.example/", click(R.id.benefit_btn).getDataString());
    }

    @Test
    public void withdrawAndDepositShowTotal() throws Exception {
        start(init());
        for (int id : new int[]{R.id.withdraw_btn, R.id.deposit_btn}) {
            TextView total = (TextView) content(open(click(id)));
            // Both the withdraw and deposit screens show the same 12,000원 total, which may arrive
            // after the screen opens.
            assertEquals("12,000원", waitFor(() -> total.getText().toString()));
        }
    }

    @Test
    public void failedInitOrWithdrawInfoToasts() throws Exception {
        // A null withdraw info makes the main screen toast toast_error_showing. An init failure,
        // via serve(null), makes IntroActivity toast the same text.
        withdrawInfo = null;
        start(init());
        String error = main.getString(R.string.toast_error_showing);
        assertEquals(error, waitFor(ShadowToast::getTextOfLatestToast));
        ShadowToast.reset();
        serve(null);
        Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals(error, waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void serviceNotReadyToasts() throws Exception {
        start(init());
        // init() with no rows leaves every service button toasting service_prepare_no, and hides
        // the banner pager.
        for (int id : new int[]{R.id.daeri_call_btn, R.id.tacsong_call_btn, R.id.quick_call_btn, R.id.flower_call_btn,
                R.id.inquire_btn, R.id.profit_btn, R.id.daily_report_btn, R.id.benefit_btn}) {
            assertEquals(main.getString(R.string.service_prepare_no), toastAfterClick(id));
        }
        assertEquals(View.GONE, main.findViewById(R.id.banner_list).getVisibility());
    }

    @Test
    public void recommenderSettingShareAndBackTwice() throws Exception {
        start("{'token':'t7','kakaotalk_message':'추천 메시지'}");
        Intent web = click(R.id.recommender_btn);
        // The recommender page URL gets the init token appended as its last parameter.
        assertTrue(web.getStringExtra("webUrl").endsWith("&token=t7"));
        assertEquals("추천인 입력", open(web).getTitle());
        ((SwitchCompat) content(open(click(R.id.setting_btn)))).setChecked(true);
        // Checking the setting switch turns notices back on in Pref.
        assertTrue(new Pref(main).isNoticeState());
        Intent share = click(R.id.recommend_btn);
        assertEquals("추천 메시지", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Only the second back press finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.destroy(); // 깜박임과 위치 수신이 멈춘다
        shadowOf(Looper.getMainLooper()).idle();
        // A zero next-task time means no blink or banner task is still scheduled on the main
        // looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }
}
