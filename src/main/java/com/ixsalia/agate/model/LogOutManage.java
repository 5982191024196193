/*
 * A confirmation dialog that logs the user out. showLogoutDialog sets the confirm layout and wires
 * its buttons: confirm calls logout, and cancel reports nLogoutCancel to the handler and
 * dismisses. logout dismisses the dialog, finishes every activity except the classes given to
 * setExcepteClass, stops the server connection service and clears the saved token. It then has a
 * background thread send a GET to the backend's logout path. The thread reports nLogoutSuccess on
 * HTTP 200, and nLogoutFail otherwise or on any exception, to the handler from setHandler, unless
 * the activity is finishing. setHandler and setExcepteClass should be called before the dialog is
 * shown.
 */
package com.ixsalia.agate.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.ActivityStackManager;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import java.util.List;

import app.config2.ApiConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 通过HTTP请求到服务器,注销用户
 */
public class LogOutManage extends Dialog
{
    /**
     * Result codes sent to the handler as the message's what value.
     */
    public static final int nLogoutFail = 2;
    public static final int nLogoutSuccess = 1;
    public static final int nLogoutCancel = -1;
    private Handler logoutHandler;

    private Activity mActivity;
    private List<Class<?>> mExcepteClass;

    public LogOutManage(Activity activity)
    {
        super(activity, R.style.pos_dialog);
        this.mActivity = activity;
    }

    public void logout()
    {
        dismiss();
        // Stops before any teardown if the owning activity is already finishing.
        if (mActivity != null && (mActivity.isFinishing()))
        {
            return;
        }

        // 当前的所有Activity退出!
        ActivityStackManager.getInstance().finishAllExcept(mExcepteClass);

        // 关闭长链接
        ServerConnectService.actionStop(mActivity);

        // 设置TOKEN为空
        AppSettings appSettings = new AppSettings(mActivity);
        // The token is cleared and saved before the request, so the local logout holds even if the
        // server call fails.
        appSettings.setToken("");
        appSettings.save();

        new Thread()
        {
            @Override
            public void run()
            {
                // Stays at fail unless the server answers 200.
                int nCode = LogOutManage.nLogoutFail;
                DefaultHttpClient client = new DefaultHttpClient();
                try
                {
                    // Shares the application's cookie store, so the request carries the logged-in
                    // session's cookies.
                    client.setCookieStore(MyApplication.mCookieStore);

                    HttpGet get = new HttpGet(ApiConfig.backendUrl + "/site/logout");

                    HttpResponse response = client.execute(get);

                    StatusLine sl = response.getStatusLine();

                    // 获取服务器响应的状态
                    int code = sl.getStatusCode();
                    System.out.println("code:" + code);

                    if (code == HttpStatus.SC_OK)
                    {
                        nCode = LogOutManage.nLogoutSuccess;
                    }
                    if (response.getEntity() != null)
                    {
                        // Reads out the response body before the connection manager is shut down.
                        response.getEntity().consumeContent();
                    }
                }
                catch (Exception e)
                {
                }
                finally
                {
                    // Runs after both success and exception, releasing the client's connections.
                    client.getConnectionManager().shutdown();
                }

                // Checked again because the activity may have finished while the request was
                // running.
                if (mActivity != null && mActivity.isFinishing())
                {
                    return;
                }

                if (logoutHandler != null) logoutHandler.sendEmptyMessage(nCode);

            }
        }.start();
    }

    public void setHandler(Handler handler)
    {
        this.logoutHandler = handler;
    }

    public void setExcepteClass(List<Class<?>> excepteClass)
    {
        this.mExcepteClass = excepteClass;
    }

    public void showLogoutDialog()
    {
        if (mActivity != null && mActivity.isFinishing())
        {
            return;
        }

        // The layout and listeners are set again on each call.
        setContentView(R.layout.confirm_dialog);
        Window window = this.getWindow();

        View confirmButton = window.findViewById(R.id.confirm_right);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                logout();

            }
        });
        View cancel = window.findViewById(R.id.confirm_left);
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (mActivity == null || (mActivity.isFinishing()))
                {
                    return;
                }
                if (logoutHandler != null) logoutHandler.sendEmptyMessage(LogOutManage.nLogoutCancel);
                if (mActivity != null && (mActivity.isFinishing()))
                {
                    return;
                }
                dismiss();

            }
        });

        if (mActivity != null && mActivity.isFinishing())
        {
            return;
        }
        show();
    }

}
