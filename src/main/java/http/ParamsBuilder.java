package http;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Turns a request's parameters into the body text HttpClient2 sends. The application sets one
 * through HttpClient2.setParamsBuilder.
 */
public interface ParamsBuilder {
    String buildParams(HashMap<String, Object> params) throws JSONException;
}
