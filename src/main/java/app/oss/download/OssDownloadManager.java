package app.oss.download;

import android.content.Context;

import java.io.File;

import app.config2.ApiConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts the app's pictures into the image bucket of the object store (ApiConfig.ossImageHost), one
 * object per file.
 */
public class OssDownloadManager {
    public static final String defaultCdnBucket = ApiConfig.ossImageBucket;

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final OkHttpClient client = new OkHttpClient();

    public OssDownloadManager(Context context) {
    }

    /**
     * Uploads the file at localPath as objectName into bucket (HTTP PUT to
     * ossImageHost/bucket/objectName) and returns the object's URL, or "" when the upload fails.
     */
    public String signedUrl(String bucket, String objectName, String localPath) {
        File file = new File(localPath);
        if (!file.isFile()) {
            return "";
        }
        String url = ApiConfig.ossImageHost + "/" + bucket + "/" + objectName;
        Request request = new Request.Builder().url(url).put(RequestBody.create(JPEG, file)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? url : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
