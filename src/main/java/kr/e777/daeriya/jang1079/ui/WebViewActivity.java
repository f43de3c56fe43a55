/*
 * Makes a vertical layout the content, sets the title from the "title" extra when present, then
 * passes the "webUrl" extra to showPage. Subclasses override showPage to add views to layout or to
 * load another address.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

// title 을 제목으로, webUrl 을 웹뷰로 보여준다
public class WebViewActivity extends BaseActivity {

    protected LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // layout must already exist here, because showPage overrides add their own views to it.
        showPage(getIntent().getStringExtra("webUrl"));
    }

    protected void showPage(String url) {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.loadUrl(url);
    }
}
