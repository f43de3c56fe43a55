/*
 * A single switch mirrors the stored notice popup flag. It starts from Pref, and each toggle
 * writes the new state back at once; this is the same flag IntroActivity turns on for a new
 * notice.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import kr.e777.daeriya.jang1079.R;

// 공지 팝업 보기 설정
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat notice = new SwitchCompat(this);
        notice.setText(R.string.notice_switch);
        notice.setChecked(pref.isNoticeState());
        notice.setOnCheckedChangeListener((button, checked) -> pref.setNoticeState(checked));
        setContentView(notice);
    }
}
