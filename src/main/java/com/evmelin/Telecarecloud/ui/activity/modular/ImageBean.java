/*
 * Data holder pairing an item id with a list of image URL strings; its getters substitute an empty
 * string or an empty list for null.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import java.util.ArrayList;
import java.util.List;

public class ImageBean {

    private String itemId;
    private List<String> url;

    public String getItemId() {
        return itemId == null ? "" : itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId == null ? "" : itemId;
    }

    public List<String> getUrl() {
        // The empty list is new on each call and is not stored, so anything added to it is lost.
        return url == null ? new ArrayList<>() : url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
