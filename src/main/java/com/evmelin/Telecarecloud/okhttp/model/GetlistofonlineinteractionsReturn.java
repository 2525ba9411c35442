/*
 * Holds the interaction list reply in two lists, neither with an initializer, so either list is
 * null when the reply omits it. Each setter replaces the whole list rather than adding to it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetlistofonlineinteractions: the banner images and one page of conversations.
 */
public class GetlistofonlineinteractionsReturn extends BaseReturn {
    private List<MainAdvert> imageArray;
    private List<Conversation> messageList;

    public List<MainAdvert> getImageArray() {
        return imageArray;
    }

    public void setImageArray(List<MainAdvert> imageArray) {
        this.imageArray = imageArray;
    }

    public List<Conversation> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Conversation> messageList) {
        this.messageList = messageList;
    }
}
