package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.List;

/**
 * Stand-in for the Alibaba IM SDK's service interface (not served by the registry): the calls a
 * bound app makes on the IM service. Stub is the service side, for callers in this process.
 */
public interface IInetIO extends IInterface {

    IEgoAccount getEgoAccount(String userId) throws RemoteException;

    void destryoInetIO() throws RemoteException;

    void introduceMe(String sign) throws RemoteException;

    void login(IEgoAccount ctx, LoginParam param) throws RemoteException;

    void logout(IEgoAccount ctx, int appId) throws RemoteException;

    void logoutCurrentAccount(int appId) throws RemoteException;

    void asyncCall(IEgoAccount ctx, int cmd, byte[] data, int option, int appId, int instanceId, int flag,
                   IIChannelCallback callback) throws RemoteException;

    void quit(int appId) throws RemoteException;

    void setWxInBound() throws RemoteException;

    boolean isWxInBound() throws RemoteException;

    void setCurrentConversationId(String conversationId) throws RemoteException;

    IEgoAccount getLoginEgoAccount() throws RemoteException;

    void addWXSysListener(IWXSysListener listener, int appId) throws RemoteException;

    void setImageMsgPacker(IImageMsgPacker packer) throws RemoteException;

    List<String> getBoundAppIds() throws RemoteException;

    abstract class Stub extends Binder implements IInetIO {

        private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IInetIO";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
