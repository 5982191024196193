/*
 * Holds a member password switch and its value, and converts both to and from a JSON string with
 * the keys isOpen and password.
 */
package com.ixsalia.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VipPasswordEntity implements Serializable{
    public boolean isOpen;
    public String password;

    public VipPasswordEntity(){}

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // isOpen is written as the text true or false; optBoolean in the parsing constructor
            // accepts that text, so toJson output parses back.
            jsonObject.put("isOpen", "" + isOpen);
            jsonObject.put("password", password);
            return jsonObject.toString();
        } catch (JSONException exception) {
        }
        return "";
    }

    //从json解析，为空时使用默认值
    public VipPasswordEntity(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                isOpen = false;
                password = "";
            } else {
                JSONObject jsonObject = new JSONObject(json);
                isOpen = jsonObject.optBoolean("isOpen", false);
                password = jsonObject.optString("password", "");
            }
        } catch (JSONException e) {
            // Malformed JSON leaves isOpen false and password null, unlike empty input, which sets
            // an empty password.
            e.printStackTrace();
        }
    }
}
