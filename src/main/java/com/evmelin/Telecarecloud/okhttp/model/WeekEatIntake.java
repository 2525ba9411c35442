/*
 * Holds public strings for one food class's target, intake, counts and unit.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class WeekEatIntake {
    public String className;
    public String target;
    public String actualintake;
    public String actualnumber;/*达标数*/
    public String beyondtarget;/*超标数*/
    public String unit;/*单位*/
}
