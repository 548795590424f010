/*
 * Serializable push-message payload; PushRecord(PushMsg) copies only its subtitle.
 */
package com.ke51.roundtable.vice.bean;

import java.io.Serializable;

public class PushMsg implements Serializable {

    public String type;//call 呼叫 upDate 更新 add新桌

    public String shop_table_id;

    public String data_id;

    public String title;

    public String subtitle;
}
