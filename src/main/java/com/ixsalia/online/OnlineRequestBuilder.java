/*
 * Turns table, fields and value triples into an encrypted request. Each call to
 * buildEncryptedParams reads the phone and password from BackupDbHelper, appends one record to
 * this instance's entries array, and encrypts a JSON object holding username, password and data.
 */
package com.ixsalia.online;

import android.content.Context;

import app.util.BackupDbHelper;

import crypto.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineRequestBuilder {
    private Context context;
    /**
     * Grows with every addRecord call and is never cleared, so one builder resends all earlier
     * records in each later request.
     */
    private JSONArray entries;

    public OnlineRequestBuilder(Context context) {
        this.context = context;
        entries = new JSONArray();
    }

    // Builds a request with the stored credentials and the added records, then encrypts it
    public String buildEncryptedParams(String table, String fields, String value) throws RuntimeException {
        BackupDbHelper helper = new BackupDbHelper(context);
        String username = helper.getUserPhone();
        String password = helper.getUserPassword();
        helper.close();

        JSONObject request = new JSONObject();
        String encryptedParams = null;
        try {
            JSONArray entries = addRecord(table, fields, value);
            request.put("username", username);
            request.put("password", password);
            request.put("data", entries);
            encryptedParams = CryptoUtil.encrypt(request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            RuntimeException newException = new RuntimeException();
            // Any JSON or encryption failure becomes an unchecked exception that keeps the
            // original as its cause.
            newException.initCause(e);
            throw newException;
        }

        return encryptedParams;
    }

    public JSONArray addRecord(String table, String fields, String value) throws JSONException {
        String record = buildRecordJson(table, fields, value);
        // The record goes in as a JSON string, so data is an array of strings, not of nested
        // objects.
        entries.put(record);
        return entries;
    }

    // Converts a sql update entry into json record
    public String buildRecordJson(String table, String fields, String value) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("table", table);
        jsonObj.put("fields", fields);
        jsonObj.put("value", value);
        return jsonObj.toString();
    }

}
