/*
 * Shows two stacked buttons. One calls the number in the "flowerCall" extra through Utils.callTel,
 * the other opens an SMS compose screen addressed to the "flowerSms" extra.
 */
package kr.e777.daeriya.jang1079.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.util.Utils;

// 꽃배달: 전화 주문 또는 문자 주문
public class FlowerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button call = new Button(this);
        call.setText(R.string.call_btn);
        // The extra is read at click time, not when the screen is created.
        call.setOnClickListener(v -> Utils.callTel(mCtx, getIntent().getStringExtra("flowerCall")));
        layout.addView(call);
        Button sms = new Button(this);
        sms.setText(R.string.sms_btn);
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in; it
        // does not send anything itself.
        sms.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getIntent().getStringExtra("flowerSms")))));
        layout.addView(sms);
        setContentView(layout);
    }
}
