/*
 * Start-up screen. onCreate requests the permission set if any one of them is missing; then,
 * granted or not, getData posts init. getData stores the reply in the static fields and in Pref,
 * then starts MainActivity with this screen's extras and finishes. Any error shows a toast and
 * leaves the user here.
 */
package kr.e777.daeriya.jang1079.ui;

import static android.Manifest.permission.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.network.RetrofitService;
import kr.e777.daeriya.jang1079.util.Utils;
import kr.e777.daeriya.jang1079.vo.InitVO;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 시작 화면: 권한을 받고 서버에서 앱 데이터를 받아 메인으로 간다
public class IntroActivity extends BaseActivity {

    /**
     * Asked for together in one request; if even one is missing, the whole array is requested
     * again.
     */
    private static final String[] PERMISSIONS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, READ_PHONE_STATE, CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Returning here leaves getData to onRequestPermissionsResult, so it runs after
                // the user answers instead of immediately.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
                return;
            }
        }
        getData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getData(); // 허용 여부와 상관없이 진행
    }

    private void getData() {
        defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "INIT").init("{}").enqueue(new Callback<InitVO>() {
            @Override
            public void onResponse(Call<InitVO> call, Response<InitVO> response) {
                try {
                    InitVO vo = response.body();
                    initVO = vo;
                    directArrayList = vo.direct_list;
                    // 새 공지가 오면 공지팝업 다시 켜기
                    if (!TextUtils.isEmpty(vo.notice) && !vo.notice.equals(pref.getNoticeContent())) {
                        pref.setNoticeContent(vo.notice);
                        pref.setNoticeState(true);
                    }
                    pref.setBannerUrl(vo.banner_url);
                    pref.setKakaotalkMessage(vo.kakaotalk_message);
                    pref.setUserToken(vo.token);
                    Intent intent = new Intent(mCtx, MainActivity.class);
                    // Forwards whatever extras launched this screen so MainActivity receives them
                    // too.
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);
                    // Finishing removes this screen, so pressing back in MainActivity does not
                    // return to it.
                    finish();
                } catch (Exception e) {
                    // A null body fails on vo.direct_list and ends here, so the user stays on this
                    // screen with a toast.
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            }

            @Override
            public void onFailure(Call<InitVO> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
            }
        });
    }
}
