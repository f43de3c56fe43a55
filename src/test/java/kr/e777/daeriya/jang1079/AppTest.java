/*
 * Base for Robolectric runs that drive the app as a device would. serve installs a MockWebServer
 * dispatcher and points the app's server property at it. launch grants permissions, runs
 * IntroActivity and builds MainActivity from the intent it started. The helpers read views, wait
 * for results from other threads and open started activities. serve must come before launch,
 * because the base URL is read when each client is built.
 */
package kr.e777.daeriya.jang1079;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

import kr.e777.daeriya.jang1079.ui.IntroActivity;
import kr.e777.daeriya.jang1079.ui.MainActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

// 기기 역할로 앱을 시작한다. 서버는 MockWebServer: JSON 은 작은따옴표로 적고, null 이면 500
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KoreanGeocoder.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();
    /**
     * Reply for withdraw_info; a subclass may replace it, and null makes that path answer 500.
     */
    protected String withdrawInfo = "{'total_deposit':'12000','userLevel':'10'}";
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @After
    public void shutdown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds an init reply holding only direct_list, e.g. init(a, b) gives {'direct_list':[a,b]};
     * every other InitVO field stays null.
     */
    protected static String init(String... rows) {
        return "{'direct_list':[" + String.join(",", rows) + "]}";
    }

    /**
     * %3$s reuses the phone as id and as the page path, e.g. row("1", "A", "0101") gives id '0101'
     * and a lat_lon ending in /0101.
     */
    protected static String row(String type, String name, String phone) {
        return String.format("{'service_type':'%s','name':'%s','phone':'%s','id':'%3$s','lat_lon':'https://page.example/%3$s'}", type, name, phone);
    }

    protected void serve(String init) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Chooses the body by path: /init gets the given string, /withdraw_info the
                // withdrawInfo field, and any other path an empty object.
                String body = request.getPath().equals("/init") ? init : request.getPath().equals("/withdraw_info") ? withdrawInfo : "{}";
                // Single quotes become double quotes, so test JSON can sit in Java strings
                // unescaped; a value containing a single quote is changed too.
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        // Clients built after this point send to the mock server, since getBaseUrl reads this
        // property.
        System.setProperty("jang1079.server", server.url("/").toString());
    }

    protected MainActivity launch(Intent launch) throws Exception {
        // All four permissions IntroActivity asks for are granted first, so it calls getData
        // straight from onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_PHONE_STATE, CALL_PHONE);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // Waits until the init reply is handled and IntroActivity has started its next activity,
        // then builds MainActivity from that intent with its forwarded extras.
        controller = Robolectric.buildActivity(MainActivity.class, waitFor(() -> shadowOf(intro).getNextStartedActivity())).setup();
        return main = controller.get();
    }

    protected MainActivity start(String init) throws Exception {
        serve(init);
        return launch(new Intent());
    }

    protected LocationManager locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager locationManager = main.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(location);
        return locationManager;
    }

    // 다른 스레드의 결과가 UI 스레드에 올 때까지 기다린다
    protected static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, about 10 s, idling the main looper each round so
        // posted callbacks run; null, false and "" count as not found yet.
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value) && !"".equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    protected static Intent next() {
        // Idling first lets posted work that starts activities run, so its intent is recorded
        // before the next one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the view with that id and returns the intent the click started, or null.
     */
    protected Intent click(int id) {
        main.findViewById(id).performClick();
        return next();
    }

    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    protected static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the class named by the intent's component and runs it through setup, so the
        // intent must name its component.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    protected static View content(Activity activity) {
        // Returns the first child of the content frame, i.e. the view given to setContentView,
        // such as the ListView in MainCallListActivity.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
