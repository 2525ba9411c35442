/*
 * Reply carrying the banner images as MainAdvert items.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class HomeBannerReturn extends BaseReturn {

    /**
     * Has no default, so getImageArray returns null when nothing was set.
     */
    List<MainAdvert> imageArray;

    public List<MainAdvert> getImageArray() {
        return imageArray;
    }

    public void setImageArray(List<MainAdvert> mainAdvertList) {
        this.imageArray = mainAdvertList;
    }
}
