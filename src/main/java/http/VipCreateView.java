package http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request body: the caller's phone, password and shop id, then the request's own parameters,
 * as one flat JSON object. A parameter with the same name as one of the three replaces it.
 */
public class VipCreateView {
    private final JSONObject body;

    private VipCreateView(JSONObject body) {
        this.body = body;
    }

    public String toJson() {
        return body.toString();
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Builder setPhone(String phone) {
            fields.put("phone", phone);
            return this;
        }

        public Builder setPassword(String password) {
            fields.put("password", password);
            return this;
        }

        public Builder setShopId(String shopId) {
            fields.put("shopId", shopId);
            return this;
        }

        public Builder addParams(Map<String, ?> params) {
            fields.putAll(params);
            return this;
        }

        public VipCreateView build() {
            return new VipCreateView(new JSONObject(fields));
        }
    }
}
