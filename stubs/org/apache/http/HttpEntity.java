/*
 * Stand-in for the Apache HTTP client's HttpEntity (Android's org.apache.http.legacy, not on the
 * class path here). The app only declares fields of this type.
 */
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {
    InputStream getContent() throws IOException;
}
