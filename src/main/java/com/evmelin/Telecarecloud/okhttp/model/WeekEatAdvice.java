/*
 * Pairs a food class name with its dietary advice text.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class WeekEatAdvice {
    /*"className"---类名称
   "classContent"---类饮食建议*/
    public String className;
    public String classContent;
}
