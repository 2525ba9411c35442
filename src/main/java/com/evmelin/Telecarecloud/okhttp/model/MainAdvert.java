/*
 * One banner advert: an image address, a landscape image address, a message type, a link and
 * message text. It extends the XBanner library's SimpleBannerInfo and supplies its image through
 * getXBannerUrl.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class MainAdvert extends SimpleBannerInfo {

    String address;//广告图url
    String messageType; // 消息类型  1没有连接 2纯图片（图片链接）3网上图片（图片链接）
    String link;
    String messagecontent;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMessagecontent() {
        return messagecontent;
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }



    public MainAdvert(String address) {

        this.address = address;
    }

    String landscapeaddress; //横屏图地址

    public String getLandscapeaddress() {
        // Returns an empty string when unset, unlike getAddress and the other getters, which
        // return null.
        return landscapeaddress==null?"":landscapeaddress;
    }

    public void setLandscapeaddress(String landscapeaddress) {
        this.landscapeaddress = landscapeaddress;
    }

    public MainAdvert() {

    }

    /**
     * Gives the banner the portrait address, not landscapeaddress, so the banner loads its image
     * from address.
     */
    @Override
    public String getXBannerUrl() {
        return address;
    }

    @Override
    public String toString() {
        // Leaves out landscapeaddress, so two adverts that differ only there print the same.
        return "MainAdvert{" +
                "address='" + address + '\'' +
                ", messageType='" + messageType + '\'' +
                ", link='" + link + '\'' +
                ", messagecontent='" + messagecontent + '\'' +
                '}';
    }
}
