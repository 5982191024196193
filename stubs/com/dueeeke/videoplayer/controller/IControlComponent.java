package com.dueeeke.videoplayer.controller;

import android.view.View;

/**
 * Stand-in for DKVideoPlayer's control component interface (not served by the registry): a view a
 * controller shows over the video.
 */
public interface IControlComponent {
    View getView();
}
