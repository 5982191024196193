package task;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;

import app.config2.ApiConfig;
import http.HttpClient2;

/**
 * Asks the backend, on a thread of its own, when the help information last changed, and posts
 * the answer's text (a time in seconds) to the handler as msg.obj. Nothing is posted when the
 * request fails.
 */
public class HandlerTask extends Thread {
    private final Handler handler;

    public HandlerTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = ApiConfig.backendUrl + "/info/last-time?product=lqk&shopid="
                + RootApplication.getIxsaliaPreferenceManager().getShopId() + "&brandid=1";
        try {
            String time = HttpClient2.apiClient.get(url);
            Message message = handler.obtainMessage();
            message.obj = time.trim();
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
