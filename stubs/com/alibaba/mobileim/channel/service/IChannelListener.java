package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

/**
 * Stand-in for the Alibaba IM SDK's connection listener (not served by the registry): what a bound
 * app hears of its account's login state.
 */
public interface IChannelListener {

    void doLogining() throws RemoteException;

    void loginSuccess(String accountId, String mobile, String[] servers, String sid, String secretKey,
                      String nickName, String picturePath, String countryCode, long loginTime) throws RemoteException;

    void loginFail(String accountId, int errCode, String errMsg, String ipv6Detail, String needMail) throws RemoteException;

    void logout() throws RemoteException;

    void onUpdateData(String accountId, String tag, String chatId, String queueId) throws RemoteException;

    void reconnLoginSuccess() throws RemoteException;
}
