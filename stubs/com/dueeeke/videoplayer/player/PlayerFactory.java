package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for DKVideoPlayer's PlayerFactory (not served by the registry).
 */
public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
