/*
 * Holds a JSON response object in a public field that stays null until assigned.
 */
package com.ke51.roundtable.vice.event;

import org.json.JSONObject;

/**
 * 统一应答
 */
public class CommonRspEvent {

    public JSONObject mRsp;

}
