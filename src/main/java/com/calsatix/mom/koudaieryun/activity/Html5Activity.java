/*
 * Shows a web page whose title and address come from the intent extras "title" and "url". onCreate
 * sets the layout first because initTitle and initView look up views in it. initCommonTitle must
 * run before the title, title_left and title_right fields are used. JavaScript is enabled for the
 * loaded page.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsatix.mom.koudaieryun.R;

/**
 * 显示标题和网页(报表、工作提示)
 */
public class Html5Activity extends ABaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html5);

        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        super.initCommonTitle();
        title.setText(this.getIntent().getStringExtra("title"));

        title_right.setVisibility(View.INVISIBLE);
        title_left.setImageResource(R.mipmap.ic_back);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 在本页面内打开链接
        webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        webView.loadUrl(this.getIntent().getStringExtra("url"));
    }
}
