/*
 * A single full-screen button calls the number in the "inquireCall" extra. It calls directly when
 * CALL_PHONE is granted and otherwise opens the dialer.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;
import android.widget.Button;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.util.Utils;

public class InquireActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button call = new Button(this);
        call.setText(R.string.call_btn);
        call.setOnClickListener(v -> Utils.callTel(mCtx, getIntent().getStringExtra("inquireCall")));
        setContentView(call);
    }
}
