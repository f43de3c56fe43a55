/*
 * Adds a TextView with the "profitTxt" extra above the page, then loads the "profitPage" extra
 * instead of the url it was given.
 */
package kr.e777.daeriya.jang1079.ui;

import android.widget.TextView;

// 회원 등급별 안내 문구와 부가수익 페이지
public class ProfitActivity extends WebViewActivity {

    @Override
    protected void showPage(String url) {
        TextView profitTxt = new TextView(this);
        profitTxt.setText(getIntent().getStringExtra("profitTxt"));
        layout.addView(profitTxt);
        super.showPage(getIntent().getStringExtra("profitPage"));
    }
}
