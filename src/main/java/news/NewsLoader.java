/*
 * Builds a news-service request URL for one of three request types from the shop id and a stored
 * news time. It runs the GET on a new background thread and posts the response body to the
 * caller's Handler. The time is read once, at construction, from the data manager, and the count
 * and newest requests send it as the time parameter.
 */
package news;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixsalia.kyanite.base.App;

import http.HttpClient2;

public class NewsLoader {
    private static final String TAG = "NewsLoader";
    private Handler handler;
    private final String shopId;

    public NewsLoader(Handler handler) {
        this.handler = handler;
        this.shopId = App.application.getDataManager().getShopId();
        this.time = App.application.getDataManager().getLastNewsTime();
    }

    /** The news time last fetched (type 1, kept by the news list); counts and newest ask from it. */
    private long time = 0;

    /**
     * Type 0 asks for a count, 1 for the last update time and 2 for the newest items; msg.what
     * carries the type so one handler can tell the replies apart.
     */
    public void fetch(final int type) {

        String url = "";

        switch (type){

            // count of newest news
            case 0:

                url = NewsUrls.countUrl +"?time="+ time +"&product=lqk&shopid="+shopId+"&device=1&type=clothing";
                Log.e(TAG,"NewsCount"+url);

                break;
            // last update time
            case 1:

                url = NewsUrls.lastTimeUrl+"?product=lqk&shopid="+shopId+"&type=clothing&brandid=1";
                Log.e(TAG,"LastTime"+url);

                break;
            // newest news
            case 2:

                url = NewsUrls.newestUrl +"?time="+ time +"&product=lqk&shopid="+shopId+"&device=1&type=clothing";

                break;
        }

        // The URL is copied into a final local so the anonymous thread can capture it.
        final String requestUrl = url;

        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                msg.what = type;
                msg.obj =download(requestUrl);
                handler.sendMessage(msg);
            }
        }.start();
    }


    public void fetchNewest() {
       fetch(2);
    }

    public void fetchLastTime() {
        fetch(1);
    }

    /**
     * This blocks, so it is called from the worker thread; any exception is printed and the caller
     * gets an empty string instead.
     */
    public String download(String url) {
        try {
            return HttpClient2.apiClient.get(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
