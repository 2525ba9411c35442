/*
 * Response carrying a Familycircles list. With no initializer or setter here, the getter returns
 * null unless the field is filled elsewhere.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.Familycircles;

import java.util.List;

public class CaringhomepageReturn extends BaseReturn {
    private List<Familycircles> Familycircles;

    public List<Familycircles> getFamilycircles() {
        return Familycircles;
    }

}
