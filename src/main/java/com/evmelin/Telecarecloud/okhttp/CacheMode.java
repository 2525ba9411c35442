/*
 * Lists three cache choices: none, cache only, or cache together with network.
 */
package com.evmelin.Telecarecloud.okhttp;

public enum CacheMode {
    No_Cache,

    Only_Cache,

    Cache_Net
}
