package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for the XBanner library's banner item base class (the library is not served).
 * A banner item tells the banner which image to show.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
