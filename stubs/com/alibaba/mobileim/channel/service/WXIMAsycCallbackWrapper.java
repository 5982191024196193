package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

/**
 * Stand-in for the Alibaba IM SDK's message-call callback wrapper (not served by the registry): the
 * answer to a message call is handed to the caller's callback.
 */
public class WXIMAsycCallbackWrapper extends IIChannelCallback.Stub {

    private final IIChannelCallback callback;
    private IImageMsgPacker packer;

    public WXIMAsycCallbackWrapper(IIChannelCallback callback, WXContextDefault ctx, InetIO inetIO, int subCmd, int appId) {
        this.callback = callback;
    }

    public void setImageMsgPacker(IImageMsgPacker packer) {
        this.packer = packer;
    }

    @Override
    public void ResponseFail(int cmd, int errCode, byte[] data) throws RemoteException {
        callback.ResponseFail(cmd, errCode, data);
    }

    @Override
    public void ResponseSuccess(int cmd, byte[] data) throws RemoteException {
        callback.ResponseSuccess(cmd, data);
    }
}
