/*
 * Serializable result holding a public list of Clubs that starts empty instead of null, so it can
 * be looped over before anything fills it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityInformationReturn extends BaseReturn implements Serializable {
    public List<Clubs> clubs = new ArrayList<Clubs>();
}
