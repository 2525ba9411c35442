/*
 * Response bean with reply start and end time strings and a conversation list. The list starts
 * empty, but setConversationList replaces it with whatever is passed, null included. The getter
 * returns the stored list itself rather than a copy.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.CollectConversationList;

import java.util.ArrayList;
import java.util.List;

public class CollectprivateletterdetailReturn extends BaseReturn {
    private String replystarttime;
    private String replyendtime;
    private List<CollectConversationList> conversationList = new ArrayList<>();

    public String getReplystarttime() {
        return replystarttime;
    }

    public void setReplystarttime(String replystarttime) {
        this.replystarttime = replystarttime;
    }

    public String getReplyendtime() {
        return replyendtime;
    }

    public void setReplyendtime(String replyendtime) {
        this.replyendtime = replyendtime;
    }

    public List<CollectConversationList> getConversationList() {
        return conversationList;
    }

    public void setConversationList(List<CollectConversationList> conversationList) {
        this.conversationList = conversationList;
    }

}
