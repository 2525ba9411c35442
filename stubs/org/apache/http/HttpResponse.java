/*
 * Stand-in for the Apache HTTP client's HttpResponse (Android's org.apache.http.legacy, not on the
 * class path here). The app only declares fields of this type and never sends with it.
 */
package org.apache.http;

public interface HttpResponse {
    HttpEntity getEntity();
}
