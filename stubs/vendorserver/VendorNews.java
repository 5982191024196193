package vendorserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the news system (the news of each kind, and the
 * help information, kind "info"), kept in memory. Its queries answer plain text: when the news of
 * a kind last changed, how many are newer than a time, the newest one's title.
 */
public final class VendorNews {

    /** The kind of the help information the help pages show. */
    public static final String INFO = "info";

    /** One piece of news: its kind (the programs ask for "clothing"), title and time in seconds. */
    public static final class News {
        public final String type;
        public final String title;
        public final long time;

        public News(String type, String title, long time) {
            this.type = type;
            this.title = title;
            this.time = time;
        }
    }

    public final List<News> news = new CopyOnWriteArrayList<>();

    VendorNews(VendorServer server) {
        server.news = this;
        long now = System.currentTimeMillis() / 1000;
        news.add(new News("clothing", "春季新款上架指南", now - 3 * 24 * 3600));
        news.add(new News("clothing", "换季清仓怎么做", now - 24 * 3600));
        news.add(new News(INFO, "新版本功能介绍", now - 2 * 24 * 3600));
        server.route("/news/last-time", r -> VendorServer.Response.text(String.valueOf(lastTime(r.param("type")))));
        server.route("/info/last-time", r -> VendorServer.Response.text(String.valueOf(lastTime(INFO))));
        server.route("/news/count", r -> VendorServer.Response.text(String.valueOf(newer(r).size())));
        server.route("/news/newest", r -> {
            News newest = null;
            for (News n : newer(r)) {
                newest = newest == null || n.time > newest.time ? n : newest;
            }
            return VendorServer.Response.text(newest == null ? "" : newest.title);
        });
    }

    /** The time of the kind's latest news; 0 when it has none. */
    private long lastTime(String type) {
        long last = 0;
        for (News n : news) {
            if (n.type.equals(type)) {
                last = Math.max(last, n.time);
            }
        }
        return last;
    }

    /** The news of the request's kind newer than its time. */
    private List<News> newer(VendorServer.Request request) {
        long time = request.param("time") == null ? 0 : Long.parseLong(request.param("time"));
        List<News> found = new CopyOnWriteArrayList<>();
        for (News n : news) {
            if (n.type.equals(request.param("type")) && n.time > time) {
                found.add(n);
            }
        }
        return found;
    }
}
