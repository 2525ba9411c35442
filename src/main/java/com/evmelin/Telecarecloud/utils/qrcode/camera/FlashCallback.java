package com.evmelin.Telecarecloud.utils.qrcode.camera;

/**
 * Told when the torch has been switched.
 */
public interface FlashCallback {
    void switchFlashState();
}
