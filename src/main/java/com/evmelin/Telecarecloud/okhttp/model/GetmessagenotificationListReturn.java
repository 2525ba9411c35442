package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetmessagenotificationList: one page of notifications, the number of all of them
 * (allNumber) and of the unread ones (totalNumber), as text.
 */
public class GetmessagenotificationListReturn extends BaseReturn {
    private String allNumber;
    private String totalNumber;
    private List<MessageThreeList> messageList;

    public String getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(String allNumber) {
        this.allNumber = allNumber;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public List<MessageThreeList> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageThreeList> messageList) {
        this.messageList = messageList;
    }
}
