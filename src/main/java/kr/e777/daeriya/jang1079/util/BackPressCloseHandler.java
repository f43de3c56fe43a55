/*
 * A press more than 2000 ms after the last recorded one records the time and shows a toast; a
 * press inside that window calls finishAffinity.
 */
package kr.e777.daeriya.jang1079.util;

import android.app.Activity;

import kr.e777.daeriya.jang1079.R;

// 뒤로 버튼을 2초 안에 두 번 누르면 앱 종료
public class BackPressCloseHandler {

    private final Activity activity;
    private long backKeyPressedTime = 0;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    public void onAllBackPressed() {
        // e.g. a press at 10000 stores 10000; a press at 11500 is not above 12000, so the
        // activities close, but one at 12500 would only toast again.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            Utils.toastShowing(activity, activity.getString(R.string.back_press));
            return;
        }
        activity.finishAffinity();
    }
}
