package com.evmelin.Telecarecloud.ui.activity.modular;

/**
 * Told after the modules have been reordered.
 */
public interface UpDataMoudlarInterface {
    void upDataMoudlarInterface();
}
