package vip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the shop's member (VIP) setting from the server's check answer: members are enabled when
 * the answer's result is true.
 */
public class VipSettingParser {
    private static final VipSettingParser instance = new VipSettingParser();

    public static VipSettingParser getInstance() {
        return instance;
    }

    public boolean parse(String answer) {
        try {
            return new JSONObject(answer).optBoolean("result", false);
        } catch (JSONException e) {
            return false;
        }
    }
}
