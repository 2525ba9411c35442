/*
 * Holds one chat message as private fields, each with a getter and setter, mapped to the
 * MessageModel table by afinal's annotations. Most values are strings that pass through unchanged.
 * sendStatue, messageType and ifRead are ints, and collect is transient, so only the in-memory
 * object carries it.
 */
package com.evmelin.Telecarecloud.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * One message of a care team conversation (GetSocietyConversationListReturn.conversationList), shown by
 * ChatAdapter and kept by ChatModeDao. messageType: 0 text, 1 picture, 2 and 3 link messages (title, content, url);
 * sendStatue is one of ChatAdapter's STATUS_SEND_* values; from is "0" for the care team, "1" for the member;
 * ifRead 0 is unread. collect marks a message picked in CollectChatActivity and is not sent.
 */
@Table(name = "MessageModel")
public class MessageModel implements Serializable {
    @Id(column = "id")
    private int id;
    /**
     * The message's own id as a string, kept apart from the numeric id key.
     */
    private String messageId;
    private String uid;
    private String speakerId;
    private String speaker;
    private String avatar;
    private String societyAvatar;
    private String content;
    private String createTime;
    /**
     * An int here, while from is a string, so each must be compared with its own type.
     */
    private int sendStatue;
    private String from;
    private int messageType;
    /**
     * Starts at 0 when never set, which is the unread value.
     */
    private int ifRead;
    /**
     * This field and the three message* fields are stored and returned as given; any of them left
     * unset stays null.
     */
    private String sendpicture;
    private String messagetitle;
    private String messagecontent;
    private String messageurl;
    /**
     * Being transient, it is skipped by Java serialization, so a message passed in serialized form
     * arrives with collect false.
     */
    private transient boolean collect;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSocietyAvatar() {
        return societyAvatar;
    }

    public void setSocietyAvatar(String societyAvatar) {
        this.societyAvatar = societyAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSendStatue() {
        return sendStatue;
    }

    public void setSendStatue(int sendStatue) {
        this.sendStatue = sendStatue;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getIfRead() {
        return ifRead;
    }

    public void setIfRead(int ifRead) {
        this.ifRead = ifRead;
    }

    public String getSendpicture() {
        return sendpicture;
    }

    public void setSendpicture(String sendpicture) {
        this.sendpicture = sendpicture;
    }

    public String getMessagetitle() {
        return messagetitle;
    }

    public void setMessagetitle(String messagetitle) {
        this.messagetitle = messagetitle;
    }

    public String getMessagecontent() {
        return messagecontent;
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }

    public String getMessageurl() {
        return messageurl;
    }

    public void setMessageurl(String messageurl) {
        this.messageurl = messageurl;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Only changes the in-memory mark; nothing here stores or sends it.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
