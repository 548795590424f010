package com.ke51.roundtable.vice.hardware.vicescreen.bean;

import java.util.List;

/**
 * The order table sent to the second display as JSON: title, head, list and KVPList.
 */
public class ListingBean {
    private String title;
    private HeadBean head;
    private List<ItemBean> list;
    private List<KVP> KVPList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    public void setKVPList(List<KVP> KVPList) {
        this.KVPList = KVPList;
    }
}
