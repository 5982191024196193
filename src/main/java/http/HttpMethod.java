package http;

/**
 * HTTP request methods, by their wire names (toString gives "GET").
 */
public enum HttpMethod {
    GET
}
