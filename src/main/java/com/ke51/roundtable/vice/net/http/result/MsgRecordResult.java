/*
 * Response holding a list of PushRecord entries in msgList, which starts empty.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.PushRecord;

import java.util.ArrayList;

public class MsgRecordResult extends BaseResult {
    public ArrayList<PushRecord> msgList = new ArrayList<>();
}
