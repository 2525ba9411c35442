package com.evmelin.Telecarecloud.utils;

/**
 * Stand-in for the share-service enum of a social-share SDK that is not served here.
 * Only the platforms the share dialogs name.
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
