package com.alibaba.mobileim.channel.service;

import android.os.IInterface;

/**
 * Stand-in for the Alibaba IM SDK's image packer binder type (not served by the registry).
 */
public interface IImageMsgPacker extends IInterface {
}
