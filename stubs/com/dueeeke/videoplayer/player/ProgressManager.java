package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer's ProgressManager (not served by the registry): keeps where a video
 * was left.
 */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
