package com.evmelin.Telecarecloud.http;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * The app's HTTP session: the cookies kept between requests, dropped at log-out.
 */
public class ProxyFactory {

    private static DefaultProxy sDefaultProxy;

    public static synchronized DefaultProxy getDefaultProxy() {
        if (sDefaultProxy == null) {
            sDefaultProxy = new DefaultProxy();
        }
        return sDefaultProxy;
    }

    public static class DefaultProxy {

        private final CookieManager cookieManager = new CookieManager();

        public CookieManager getCookieManager() {
            return cookieManager;
        }

        /** Drops this session's cookies and those of the process-wide cookie handler. */
        public void clearCookies() {
            cookieManager.getCookieStore().removeAll();
            CookieHandler handler = CookieHandler.getDefault();
            if (handler instanceof CookieManager) {
                ((CookieManager) handler).getCookieStore().removeAll();
            }
        }
    }
}
