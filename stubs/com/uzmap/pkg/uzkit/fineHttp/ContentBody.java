package com.uzmap.pkg.uzkit.fineHttp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the APICloud engine's upload body contract (not served by the registry): a part of
 * a multipart request.
 */
public interface ContentBody {

    long getContentLength();

    String getFilename();

    InputStream getInputStream() throws IOException;
}
