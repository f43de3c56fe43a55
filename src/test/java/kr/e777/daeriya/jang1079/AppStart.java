package kr.e777.daeriya.jang1079;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// 앱 시작 예시 (테스트 아님): 기기 역할로 권한, 전화번호, 위치를 주고 IntroActivity 로 시작해 메인 화면을 출력한다.
// 처음 실행에 뜨는 지역 선택에서 첫 지역을 고른 뒤 대리 호출을 누른다.
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        launch(new Intent());
        shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number("+821012345678");
        locate(37.5663, 126.9779);
        FrameLayout areaDialog = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ((GridView) areaDialog.getChildAt(0)).performItemClick(null, 0, 0);
        waitFor(() -> text(R.id.my_location));
        System.out.println("area: " + text(R.id.my_area) + "\ntotal deposit: " + waitFor(() -> text(R.id.total_money))
                + "\nlocation: " + text(R.id.my_location) + "banners: " + ((ViewPager) main.findViewById(R.id.banner_list)).getAdapter().getCount());
        main.findViewById(R.id.daeri_call_btn).performClick();
        System.out.println("daeri call: " + waitFor(AppTest::next).getData());
    }
}
