package com.alibaba.tcms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Alibaba TCMS push SDK's call result (not served by the registry): a code (0 is
 * success) and data; toString gives {"code":..,"data":..}.
 */
public class TCMResult<T> {

    private int code;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
