package parser;

import android.util.Xml;

import model.ServiceError;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the old Aliyun OSS Android SDK's error reader (not served by the registry): the Code
 * and Message of an OSS Error document.
 */
public class ErrorResponseParser {

    public ServiceError parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ServiceError error = new ServiceError();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("Code".equals(parser.getName())) {
                    error.code = parser.nextText();
                } else if ("Message".equals(parser.getName())) {
                    error.message = parser.nextText();
                }
            }
        }
        return error;
    }
}
