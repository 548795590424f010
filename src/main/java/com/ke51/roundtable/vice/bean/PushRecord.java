/*
 * Stores one entry of the notification history, time-stamped with TimeUtils.getTime() when
 * constructed. The constructors chain, each adding one field to the previous one: title, then
 * hint, then table_name.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.TimeUtils;

@DatabaseTable
public class PushRecord {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public String title = "";//绑定成功 解绑 呼叫中

    @DatabaseField
    public String hint = "";//提示语

    @DatabaseField
    public String time = "";

    @DatabaseField//如果是呼叫
    public String table_name = "";

    /**
     * Defaults to true, so a record counts as read unless the caller sets it false.
     */
    @DatabaseField
    public boolean seen = true;//是否已看过了 默认看过

    public PushRecord() {

    }

    /**
     * Only subtitle is taken; title and table_name stay "" even when the message carries a title.
     */
    public PushRecord(PushMsg pushMsg) {
        this.hint = pushMsg.subtitle;
        this.time = TimeUtils.getTime();
    }

    public PushRecord(String title) {
        this.title = title;
        this.time = TimeUtils.getTime();
    }

    public PushRecord(String title, String hint) {
        this(title);
        this.hint = hint;
    }

    public PushRecord(String title, String hint, String table_name) {
        this(title, hint);
        this.table_name = table_name;
    }
}
