/*
 * Shows the latitude and longitude last saved in Pref, formatted with the location_txt string, and
 * a button that shares that same text through a chooser.
 */
package kr.e777.daeriya.jang1079.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.e777.daeriya.jang1079.R;

// 저장된 현재 위치를 보여주고 문자로 보낸다
public class LocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pref returns 0 for both coordinates until a location is saved, so the text then shows
        // 0.0 values.
        String location = getString(R.string.location_txt, pref.getLocationLat(), pref.getLocationLon());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(location);
        layout.addView(text);
        Button send = new Button(this);
        send.setText(R.string.location_btn);
        // A chooser titled with location_btn is shown on every tap instead of a default app being
        // used.
        send.setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, location), getString(R.string.location_btn))));
        layout.addView(send);
        setContentView(layout);
    }
}
