package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer's VideoViewManager (not served by the registry): holds the global
 * configuration the application sets.
 */
public class VideoViewManager {

    private static VideoViewConfig config;

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }
}
