package com.evmelin.Telecarecloud.ui.interfaces;

/**
 * Lets a result screen ask the screen that holds the tabs to switch to another tab
 * (1 blood glucose, 2 body fat, 3 uric acid ...).
 */
public interface GotoFragmentInterface {

    void gotoFragment(int position);
}
