/*
 * Plays the video stream at the "url" intent extra under the "title" extra, with a MediaController
 * giving play, pause and seek controls over it.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calsatix.mom.koudaieryun.R;

/**
 * 视频监控: 标题显示摄像头所在线路, 播放摄像头的视频流
 */
public class VideoViewActivity extends ABaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_view);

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
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
    }

    private void initData() {
        videoView.setVideoURI(Uri.parse(this.getIntent().getStringExtra("url")));
        // Calling start() right after setVideoURI is allowed: VideoView records the request and
        // begins playback once the stream is prepared.
        videoView.start();
    }
}
