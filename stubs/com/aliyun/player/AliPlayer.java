package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player SDK's AliPlayer (not served by the registry): a player without
 * a decoder. It takes its source and its display and goes through its states (idle, prepared,
 * started, released) as told, showing nothing.
 */
public interface AliPlayer {
    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void release();
}
