package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.Map;

/**
 * Stand-in for DKVideoPlayer's VideoView (not served by the registry; no player engine here): it
 * shows its controller and keeps the source, the play state, the scale type and whether it is in
 * full screen; where a video was left goes to the progress manager on release.
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private BaseVideoController controller;
    private ProgressManager progressManager;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private int screenScaleType;
    private boolean fullScreen;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void start() {
        if (url != null) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public void release() {
        if (progressManager != null && url != null) {
            progressManager.saveProgress(url, 0);
        }
        state = STATE_IDLE;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void startFullScreen() {
        fullScreen = true;
    }

    /** True when the player handled back itself: it leaves full screen. */
    public boolean onBackPressed() {
        if (fullScreen) {
            fullScreen = false;
            return true;
        }
        return false;
    }
}
