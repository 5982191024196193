package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer's VideoViewConfig (not served by the registry): the builder members
 * the code calls.
 */
public class VideoViewConfig {

    private final boolean mIsEnableLog;
    private final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.enableLog;
        mPlayerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean enableLog;
        private PlayerFactory playerFactory;

        public Builder setLogEnabled(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
