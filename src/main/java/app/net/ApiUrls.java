package app.net;

import java.net.URI;

import app.server.ServerConfig;

/**
 * The server the files of app.config.AppConfig (uploads and backups) go to: the vendor's file
 * server of the chosen environment, by name and, where one is set, by IP address.
 */
public final class ApiUrls {

    /** The file server's host name (ServerConfig.fileServerUrl without its scheme and path). */
    public static String serverHost = URI.create(ServerConfig.fileServerUrl).getHost();

    /** The file server's IP address; none is set, so requests go by name. */
    public static String serverIp;

    private ApiUrls() {
    }
}
