/*
 * Loads the "WEB_URL" extra instead of the "webUrl" url it is given.
 */
package kr.e777.daeriya.jang1079.ui;

// 쇼핑몰 로그인 주소 (WEB_URL)
public class ShopActivity extends WebViewActivity {

    @Override
    protected void showPage(String url) {
        super.showPage(getIntent().getStringExtra("WEB_URL"));
    }
}
