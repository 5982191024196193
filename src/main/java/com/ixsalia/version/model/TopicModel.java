package com.ixsalia.version.model;

import app.server.ServerConfig;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The version server (ServerConfig.version*Url): versions with their comments, more comments,
 * more replies, one's own comment, and a new comment. Each request is a form POST; the callback
 * gets the answer's text on the main thread.
 */
public class TopicModel {

    interface VersionApi {
        @FormUrlEncoded
        @POST
        Call<NetworkResponse> post(@Url String url, @FieldMap Map<String, String> fields);
    }

    private final VersionApi api = new Retrofit.Builder()
            .baseUrl(ServerConfig.versionBaseUrl + "/")
            .addConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    return type == NetworkResponse.class ? (Converter<ResponseBody, NetworkResponse>) body -> new NetworkResponse(body.string()) : null;
                }
            })
            .build()
            .create(VersionApi.class);

    /** A version (the running one when versionId is null) with the first page of its comments. */
    public void requestVersionInfo(Callback<NetworkResponse> callback, String versionId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("version_id", versionId == null ? "" : versionId);
        fields.put("version_name", AppInfo.getVersion());
        fields.put("channel_id", AppInfo.getFlavor());
        api.post(ServerConfig.versionInfoUrl, fields).enqueue(callback);
    }

    /** Another page of a version's comments. */
    public void requestTopics(Callback<NetworkResponse> callback, String page, String versionId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("version_id", versionId);
        fields.put("page_no", page);
        api.post(ServerConfig.versionInfoMoreUrl, fields).enqueue(callback);
    }

    /** Another page of a comment's replies. */
    public void requestReplies(Callback<NetworkResponse> callback, String topicId, String page, String versionId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("topic_id", topicId);
        fields.put("page_no", page);
        fields.put("version_id", versionId);
        api.post(ServerConfig.versionReplyMoreUrl, fields).enqueue(callback);
    }

    /** The login user's comment on a version. */
    public void requestMyEvaluation(Callback<NetworkResponse> callback, String versionId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("version_id", versionId);
        fields.put("from_user", RootApplication.getIxsaliaPreferenceManager().getUserPhone());
        api.post(ServerConfig.versionCommentInfoUrl, fields).enqueue(callback);
    }

    /** A new comment of the login user on a version. */
    public void submitEvaluation(Callback<NetworkResponse> callback, String versionId, int rating, String topic) {
        Map<String, String> fields = new HashMap<>();
        fields.put("version_id", versionId);
        fields.put("rating", String.valueOf(rating));
        fields.put("topic", topic);
        fields.put("from_user", RootApplication.getIxsaliaPreferenceManager().getUserPhone());
        fields.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        api.post(ServerConfig.versionCommentUrl, fields).enqueue(callback);
    }
}
