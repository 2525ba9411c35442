package com.evmelin.Telecarecloud.mio3.Q21;

/**
 * The Q21 recorder's warnings (W) and errors (E) as dialog codes, ranked: a dialog of a higher
 * code replaces a shown one of a lower code (Q21MioUtil.shouldShowDialog / getRemoveDialog),
 * errors above warnings.
 */
public class Q21ErrorMessageHelpUtils {
    /** The Bluetooth link to the recorder was lost. */
    public static final int W3 = 3;
    /** The recorder is busy with someone else's offline moving measurement. */
    public static final int W4 = 4;
    /** The recorder is charging. */
    public static final int W5 = 5;
    /** The measuring tool chosen does not match the one the recorder detects. */
    public static final int W6 = 6;
    /** No ECG signal while measuring (leads or pads). */
    public static final int W7 = 7;
    /** No ECG signal: the lead line is off. */
    public static final int W8 = 8;
    /** Less than 20% storage left on the recorder. */
    public static final int W9 = 9;
    public static final int W10 = 10;
    /** Recorder faults. */
    public static final int E1 = 11;
    public static final int E2 = 12;
}
