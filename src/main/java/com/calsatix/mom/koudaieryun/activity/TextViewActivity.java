/*
 * Shows a screen with just a title and one block of text, taken from the "title" and "content"
 * intent extras. initView sets up the shared title bar through initTitle and finds the text view,
 * and initData then fills it.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;

/**
 * 显示标题和文本内容
 */
public class TextViewActivity extends ABaseActivity {

    private TextView textview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_view);

        initView();
        initData();
    }

    private void initTitle() {
        super.initCommonTitle();

        title.setText(this.getIntent().getExtras().getString("title"));
    }

    private void initView() {

        // initTitle runs initCommonTitle before title_right and title_left are used on the next
        // lines.
        initTitle();

        title_right.setVisibility(View.INVISIBLE);
        title_left.setImageResource(R.mipmap.ic_back);

        textview1 = (TextView) this.findViewById(R.id.textview1);
    }

    private void initData() {
        textview1.setText(this.getIntent().getExtras().getString("content"));
    }
}
