package com.aliyun.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player SDK's AliPlayerFactory (not served by the registry): makes the
 * stand-in's players (see AliPlayer).
 */
public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer() {
            private static final int IDLE = 0;
            private static final int PREPARED = 2;
            private static final int STARTED = 3;
            private static final int RELEASED = -1;

            private UrlSource source;
            private SurfaceHolder display;
            private int state = IDLE;

            @Override
            public void setDataSource(UrlSource source) {
                this.source = source;
            }

            @Override
            public void prepare() {
                if (state == IDLE && source != null) {
                    state = PREPARED;
                }
            }

            @Override
            public void start() {
                if (state == PREPARED) {
                    state = STARTED;
                }
            }

            @Override
            public void setDisplay(SurfaceHolder holder) {
                display = holder;
            }

            @Override
            public void redraw() {
            }

            @Override
            public void release() {
                display = null;
                state = RELEASED;
            }
        };
    }
}
