/*
 * Holds the server's sync reply as a success flag, an error code and a message, and converts it to
 * and from JSON through a Moshi adapter. fromJson walks the tokens itself, maps result, msg_no and
 * message onto success, errorCode and message, and skips any other key. toJson writes the same
 * three keys back, with result as a JSON boolean.
 */
package com.ixsalia.online;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

public class OnlineSyncRespond {
    public final boolean success;
    public final int errorCode;
    public final String message;

    public OnlineSyncRespond(boolean success, int errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        // Leaves out success and shows only the code and the message.
        return "errorCode: " + errorCode + "\nmessage: " + message;
    }



    // Moshi adapter that reads and writes this class as JSON.
    public static class OnlineSyncResponseJsonAdapter {
        @FromJson
        OnlineSyncRespond fromJson(JsonReader reader) throws IOException {
            // Defaults for keys that never appear: an empty message, false and code zero.
            String message = "";
            boolean boolResult = false;
            int msgNo = 0;
            while (reader.hasNext()) {
                // The adapter is handed the reader before the opening brace, so the first pass
                // opens the object and later passes read its names.
                if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    reader.beginObject();
                } else if (reader.peek() == JsonReader.Token.END_OBJECT) {
                    reader.endObject();
                } else if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                    reader.skipValue();
                } else {
                    String key = reader.nextName();
                    switch (key) {
                        case "result":
                            // Only the exact string TRUE counts as success. Any other text,
                            // including lowercase true, gives false.
                            // A JSON boolean is taken as is.
                            boolResult = reader.peek() == JsonReader.Token.BOOLEAN
                                    ? reader.nextBoolean()
                                    : reader.nextString().equals("TRUE");
                            break;
                        case "msg_no":
                            msgNo = reader.nextInt();
                            break;
                        case "message":
                            message = reader.nextString();
                            break;
                        default:
                            // Unknown keys have their whole value skipped, even an object or
                            // array, so extra fields do not break parsing.
                            reader.skipValue();
                            break;
                    }
                }
            }

            // The loop stops once hasNext sees the closing brace, so the object is closed here
            // after it.
            if (reader.peek() == JsonReader.Token.END_OBJECT) {
                reader.endObject();
            }

            return new OnlineSyncRespond(boolResult, msgNo, message);
        }

        @ToJson
        public void toJson(JsonWriter writer, OnlineSyncRespond respond) throws IOException {
            writer.beginObject();
            writer.name("result");
            // Written as a JSON boolean, which the BOOLEAN branch of fromJson reads back
            // unchanged.
            writer.value(respond.success);
            writer.name("msg_no");
            writer.value(respond.errorCode);
            writer.name("message");
            writer.value(respond.message);
            writer.endObject();
        }
    }
}
