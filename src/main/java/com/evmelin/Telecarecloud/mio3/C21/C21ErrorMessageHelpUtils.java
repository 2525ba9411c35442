package com.evmelin.Telecarecloud.mio3.C21;

public class C21ErrorMessageHelpUtils {

    public static int E1 = 10001;
    public static int E2 = 10002;

    public static int I1 = 1;
    public static int I2 = 2;
    public static int I3 = 3;
    public static int I4 = 4;
    public static int I5 = 5;
    public static int I6 = 6;
    public static int I7 = 7;
    public static int I8 = 8;
    public static int I9 = 9;

    /**
     * Several W names share a value (W1 to W3 are 145, W7 to W13 are 150), so a number alone
     * cannot tell which of those names set it.
     */
    public static int W1 = 145;
    public static int W2 = 145;
    public static int W3 = 145;
    public static int W4 = 143;
    public static int W5 = 144;
    public static int W6 = 142;
    public static int W7 = 150;
    public static int W8 = 150;
    public static int W9 = 150;
    public static int W10 = 150;
    public static int W11 = 150;
    public static int W12 = 150;
    public static int W13 = 150;
    public static int W14 = 147;
    public static int W15 = 148;
    public static int W16 = 149;
    public static int W17 = 146;

}
