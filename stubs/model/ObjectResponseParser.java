package model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the old Aliyun OSS Android SDK's object answer reader (not served by the registry):
 * it keeps the answer headers of one object and reads its Last-Modified date (RFC 1123); a date
 * that does not parse throws ParseException.
 */
public class ObjectResponseParser {

    private final String bucketName;
    private final String objectKey;
    private final Map<String, String> headers = new HashMap<String, String>();
    private Date lastModified;

    public ObjectResponseParser(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public void setResponseHeaders(Map<String, String> headers) throws ParseException {
        this.headers.putAll(headers);
        String date = headers.get("Last-Modified");
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            lastModified = format.parse(date);
        }
    }
}
