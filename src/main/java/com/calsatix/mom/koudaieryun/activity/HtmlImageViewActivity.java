/*
 * Shows the image or page at the "url" intent extra under the "title" extra, set up so it can be
 * zoomed. In onCreate, the layout, the title and the WebView settings are set up in that order
 * before the address is loaded.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calsatix.mom.koudaieryun.R;

/**
 * 显示标题和图片(站场图、配线图), 图片可放大
 */
public class HtmlImageViewActivity extends ABaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html_image_view);

        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        super.initCommonTitle();
        title.setText(this.getIntent().getStringExtra("title"));

        // INVISIBLE keeps the right button's space in the title bar, unlike GONE.
        title_right.setVisibility(View.INVISIBLE);
        title_left.setImageResource(R.mipmap.ic_back);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // 图片先按屏幕宽度整体显示, 可双指放大
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // setSupportZoom alone does not enable pinch gestures; the built-in zoom controls turn
        // them on.
        settings.setBuiltInZoomControls(true);
    }

    private void initData() {
        webView.loadUrl(this.getIntent().getStringExtra("url"));
    }
}
