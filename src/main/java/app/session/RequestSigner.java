package app.session;

import app.digest.Md5Hasher;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a JSON request for the cash-register host: the request goes out with a "sign" field, the
 * MD5 hex digest of the request text as it was before signing.
 */
public class RequestSigner {

    public static String sign(String json) {
        try {
            return new JSONObject(json).put("sign", Md5Hasher.md5Hex(json)).toString();
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("cannot sign " + json, e);
        }
    }
}
