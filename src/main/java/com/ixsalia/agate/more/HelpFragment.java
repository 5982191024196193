/*
 * Shows a backend info page in a web view. The URL carries the stored info time and shop id.
 * loadInfo then fetches a new info time in the background and saves it to preferences, so it
 * shapes the URL the next time the page opens. The back key steps through the web view's history,
 * and the web view is released when the fragment is destroyed.
 */
package com.ixsalia.agate.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.config2.ApiConfig;
import app.util.FileLogger;
import app.util.StringUtils;
import task.HandlerTask;

public class HelpFragment extends BaseFragment {

    private PosWebViewObserveUrlChanged webView;

    public static HelpFragment newInstance(String param1, String param2) {
        return new HelpFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view inflated in onCreateView, which has already run by the time
        // onViewCreated is called.
        webView = (PosWebViewObserveUrlChanged ) getView().findViewById(R.id.show_webview);

        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(getActivity());
        long infoTime = ixsaliaPreferenceManager.getInfoTime();
        // With an info time of 5 and a shop id of 42, the URL is backendUrl +
        // "/info/index?time=5&product=lqk&shopid=42&brandid=1".
        String url = ApiConfig.backendUrl + "/info/index?time=" + infoTime
                + "&product=lqk&shopid=" + ixsaliaPreferenceManager.getShopId()
                + "&brandid="
                + "1";
        webView.loadUrl(url);
        // This manager is closed once its reads are done. loadInfo's callback opens its own
        // instance later.
        ixsaliaPreferenceManager.close();
        // The page has already been requested with the old stored time, so the newly fetched time
        // only takes effect on the next visit.
        loadInfo();

        getView().findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        ((TextView) getView().findViewById(R.id.tvTitle)).setText(R.string.message);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListens() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    private void loadInfo() {
        // A Handler built with no arguments binds to the current thread's looper, which is the
        // main thread in onViewCreated. So handleMessage runs on the main thread and reads the
        // reply from msg.obj as a String.
        HandlerTask request = new HandlerTask(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String infos = (String) msg.obj;
                FileLogger.logWithClass(getClass(), infos);
                // The reply can arrive after the fragment has detached, and then there is no
                // Context for the preference manager. In that case the reply is logged but not
                // saved.
                if (getActivity() == null) {
                    return;
                }
                IxsaliaPreferenceManager helpIxsaliaPreferenceManager = new IxsaliaPreferenceManager(getActivity());
                helpIxsaliaPreferenceManager.setInfoTime(StringUtils.parseLong(infos));
                helpIxsaliaPreferenceManager.close();
            }
        });
        request.start();
    }

    public void handleBackKey(int keyCode, KeyEvent event) {
        // When there is no history, nothing happens, and because HelpActivity consumes the key,
        // the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.release();
    }
}
