package com.evmelin.Telecarecloud.utils;

/**
 * The platforms the share dialogs offer.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SMS,
    LINE,
    EMAIL,
    FACEBOOK,
    TWITTER
}
