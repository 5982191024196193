/*
 * Sends one real-time sync request on its own thread. It reads the data for syncKey from
 * SyncDataSource, adds the user phone, password and shop id from RootApplication, and passes the
 * built request to OnlineSyncClient.INSTANCE. Start it with start() so the query and send stay off
 * the caller's thread.
 */
package com.ixsalia.models;

import android.content.Context;

import app.util.ToastUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;

public class OnlineSyncThread extends Thread{

    private Context context;
    private String syncKey;
    private int syncType;

    /**
     * 实时同步服务
     * @param context
     */
    public OnlineSyncThread(Context context,String syncKey,int syncType){
        this.context = context;
        this.syncKey = syncKey;
        this.syncType = syncType;
    }

    @Override
    public void run() {
        super.run();
        OnlineSyncRequest.SyncRequestBuilder syncRequestBuilder = new OnlineSyncRequest.SyncRequestBuilder();
        SyncDataSource syncDataSource = null;
        // A failure opening the data source ends the thread with only a stack trace and no toast.
        try {
            syncDataSource = new SyncDataSource(context);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        try {
            syncRequestBuilder.setData(syncDataSource.querySyncData(syncKey), syncType);
            syncRequestBuilder.setUserPhone(RootApplication.getInstance().getUserPhone());
            syncRequestBuilder.setUserPassword(RootApplication.getInstance().getUserPassword());
            // A shop id that is not a number makes Long.parseLong throw, which lands in the catch
            // and shows the failure toast.
            syncRequestBuilder.setShopId(Long.parseLong(RootApplication.getInstance().getShopId()));
            OnlineSyncClient client = OnlineSyncClient.INSTANCE;
            client.send(syncRequestBuilder.build());
        }catch(Exception e){
            ToastUtils.show("请求实时同步失败"+e.getMessage());
            e.printStackTrace();
        }finally {
            // Runs on success and failure alike; it is reached only after syncDataSource was
            // created, so it is not null here.
            syncDataSource.close();
        }
    }
}
