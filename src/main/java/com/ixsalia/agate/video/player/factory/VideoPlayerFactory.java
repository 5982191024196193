package com.ixsalia.agate.video.player.factory;

import android.content.Context;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

/**
 * The player factory the video views of the catering assistant use.
 */
public final class VideoPlayerFactory extends PlayerFactory<AbstractPlayer> {

    public static VideoPlayerFactory create() {
        return new VideoPlayerFactory();
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        return new AbstractPlayer() {
        };
    }
}
