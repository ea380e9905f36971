/*
 * Shows a video with a player box at the top sized to 16:9, a scrollable list below it and a
 * comment entry. initListeners binds views, wires the player to its controller and callbacks, then
 * calls initVideo, which queues the sizing and the path. The fullscreen callback and onBackPressed
 * share the fullscreen flag. seekPosition ties onPause, onResume, initVideo and the saved instance
 * state together, so playback resumes where it stopped.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.adapter.PlaceholderListAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.video.UniversalMediaController;
import com.raltevo.administrator.siliao.video.UniversalVideoView;
import com.raltevo.administrator.siliao.views.JLListView;
import com.raltevo.administrator.siliao.views.ObservableScrollView;

import java.util.ArrayList;

public class ShiPingXiangQingActivity extends BaseActivity {
    @Bind(R.id.jllist)
    JLListView jllist;
    ArrayList<String> items;
    PlaceholderListAdapter adapter;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    @Bind(R.id.rl_popu)
    RelativeLayout rlPopu;
    View bottomLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    String videoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    View videoLayout;
    /**
     * Set only by the player's fullscreen callback. onBackPressed reads it to leave fullscreen
     * instead of closing the screen.
     */
    public boolean fullscreen;
    RelativeLayout mainLayout;
    PopupWindow popupWindow;
    InputMethodManager inputMethodManager;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shipingxiangqing);
    }

    @Override
    protected void initListeners() {
        // Must run before any @Bind field is touched below, because scrollView and jllist are null
        // until it does.
        ButterKnife.bind(this);
        scrollView.smoothScrollTo(0, 0);
        items = new ArrayList<>();

        adapter = new PlaceholderListAdapter(activity, items);
        jllist.setAdapter(adapter);


        mainLayout = (RelativeLayout) findViewById(R.id.main);
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        videoLayout = findViewById(R.id.video_layout);

        bottomLayout = findViewById(R.id.rl_buttom);

        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView, mainLayout);

        // initVideo only queues its work on videoLayout, so the callbacks registered next are in
        // place before the video path is set.
        initVideo();
        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onFullscreenChanged(final boolean isFullscreen) {
                ShiPingXiangQingActivity.this.fullscreen = isFullscreen;
                // Entering fullscreen stretches the video box to fill its parent and hides the
                // bottom bar and the scroll view. Leaving restores the height computed in
                // initVideo and shows both again.
                if (ShiPingXiangQingActivity.this.fullscreen) {
                    ViewGroup.LayoutParams layoutParams = ShiPingXiangQingActivity.this.videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ShiPingXiangQingActivity.this.videoLayout.setLayoutParams(layoutParams);
                    ShiPingXiangQingActivity.this.bottomLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);


                } else {
                    ViewGroup.LayoutParams layoutParams = ShiPingXiangQingActivity.this.videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = videoHeight;
                    ShiPingXiangQingActivity.this.videoLayout.setLayoutParams(layoutParams);
                    ShiPingXiangQingActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onPlaybackPaused(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onPlaybackStarted(MediaPlayer mediaPlayer) {
                mediaController.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onBufferingStarted(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnded(MediaPlayer mediaPlayer) {
            }

        });
        mediaController.setTitle("Sofia");
        mediaController.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showExceptionToast();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });


        setupCommentButton();//写评论
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The position is kept only when the video is playing at pause time. A video that is
        // already paused leaves the last stored value in place.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A position of 0 means there is nothing to restore, so the seek is skipped.
        if (videoView != null && seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
    }


    /**
     * Last playback position, written by onPause and onRestoreInstanceState and read by onResume
     * and initVideo. A value of 0 means start from the beginning.
     */
    private int seekPosition;
    /**
     * Height in pixels of the video box in the normal layout. It is set in initVideo's queued task
     * and reused when leaving fullscreen.
     */
    private int videoHeight;


    private void initVideo() {
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Sofia.mp4");
        // The width is read inside a task posted to the view rather than directly here, so the
        // view has been laid out first. The height and the video path are set in the same task.
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                //  videoView加载后   执行 初始化  并设置视频宽高比16:9 和播放视频操作
                int w = videoLayout.getWidth();
                // 405/720 equals 9/16, so the box is 16:9. For example, a width of 1080 gives 1080
                // × 0.5625 = 607.5, which is truncated to 607.
                videoHeight = (int) (w * 405f / 720f);
                ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = videoHeight;
                videoLayout.setLayoutParams(layoutParams);
                videoView.setVideoPath(videoUrl);
                if (seekPosition > 0) {
                    videoView.seekTo(seekPosition);
                }
                videoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt returns 0 when the key is absent, which the seek checks treat as no position to
        // restore.
        seekPosition = outState.getInt("SEEK_POSITION_KEY");
    }

    @Override
    @OnClick({R.id.img_back})
    public void onClick(View v) {
        // Only the back image is routed here, by the binder's click listener. Any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.img_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the first Back press only asks the player to leave fullscreen. The screen
        // closes on a later press.
        if (this.fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    public void setupCommentButton() {
        findViewById(R.id.tv_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned popup is kept in popupWindow. Its listener shows a toast built from
                // the clicked view's tag, so that view must carry a non-null tag.
                popupWindow = PopupHelper.showCommentPopup(activity, v, "写评论", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast(activity, "" + view.getTag().toString());
                    }
                });
                // Relies on the tapped comment view's tag holding an EditText when this line runs.
                // Any other tag type throws ClassCastException.
                toggleKeyboard(true, (EditText) v.getTag());
            }
        });
    }

    private void toggleKeyboard(boolean show, EditText editText) {
        // Runs 100 ms later on a new Handler tied to the calling thread's looper. The
        // InputMethodManager is fetched once from the EditText's context and cached in the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    // Showing uses toggleSoftInput, which flips the keyboard's current state.
                    // Hiding uses the EditText's window token.
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
