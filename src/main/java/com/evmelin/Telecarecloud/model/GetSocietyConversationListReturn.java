/*
 * Carries the conversation list reply through BaseReturn: the MainAdvert images, the MessageModel
 * conversations and the allpictures string. They can be read through getters only; there are no
 * setters.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.MainAdvert;
import java.util.List;

public class GetSocietyConversationListReturn extends BaseReturn {
    private List<MainAdvert> imageArray;
    private List<MessageModel> conversationList;
    private String allpictures;

    public List<MainAdvert> getImageArray() {
        return imageArray;
    }

    public List<MessageModel> getConversationList() {
        return conversationList;
    }

    public String getAllpictures() {
        return allpictures;
    }
}
