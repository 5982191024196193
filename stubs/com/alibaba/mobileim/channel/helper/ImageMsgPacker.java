package com.alibaba.mobileim.channel.helper;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.mobileim.channel.service.IImageMsgPacker;

/**
 * Stand-in for the Alibaba IM SDK's image message packer (not served by the registry): the packer
 * the service hands the channel for image messages.
 */
public class ImageMsgPacker extends Binder implements IImageMsgPacker {

    private final Context context;

    public ImageMsgPacker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
