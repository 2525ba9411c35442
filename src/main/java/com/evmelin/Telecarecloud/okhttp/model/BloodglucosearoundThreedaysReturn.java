/*
 * Response carrying a list of Bloodglucosearounddays that starts empty and is returned directly,
 * so callers see and can change the same list.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.Bloodglucosearounddays;

import java.util.ArrayList;
import java.util.List;

public class BloodglucosearoundThreedaysReturn extends BaseReturn {
    List<Bloodglucosearounddays> days = new ArrayList<Bloodglucosearounddays>();

    public List<Bloodglucosearounddays> getDays() {
        return days;
    }

}
