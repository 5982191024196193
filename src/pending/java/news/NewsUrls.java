package news;

import app.server.ServerConfig;

/**
 * Addresses of the news service: counts and times of new articles, and the article list page.
 */
public class NewsUrls {
    public static final String countUrl = ServerConfig.newsSystemUrl + "/api/news/count";
    public static final String lastTimeUrl = ServerConfig.newsSystemUrl + "/api/news/lasttime";
    public static final String newestUrl = ServerConfig.newsSystemUrl + "/api/news/newest";
    /** The article list page, shown in a web view. */
    public static final String baseUrl = ServerConfig.newsSystemNginxUrl + "/news/list";
    public static final String listUrl = baseUrl;
}
