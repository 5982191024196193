package news;

import app.server.ServerConfig;

/**
 * The news system's pages and queries, on the host of ServerConfig.newsSystemUrl.
 */
public class NewsUrls {
    /** The news list page; it takes the last read time, product, brand, shop and device. */
    public static final String baseUrl = ServerConfig.newsSystemUrl + "/news/list";
    /** The list page as the web view reports it once loaded (the title follows it). */
    public static final String listUrl = baseUrl;
    /** How many news are newer than a time. */
    public static final String countUrl = ServerConfig.newsSystemUrl + "/news/count";
    /** When the news last changed. */
    public static final String lastTimeUrl = ServerConfig.newsSystemUrl + "/news/last-time";
    /** The newest news. */
    public static final String newestUrl = ServerConfig.newsSystemUrl + "/news/newest";
}
