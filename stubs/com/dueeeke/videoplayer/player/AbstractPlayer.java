package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer's player base class (not served by the registry); no member of it
 * is called in the build.
 */
public abstract class AbstractPlayer {
}
