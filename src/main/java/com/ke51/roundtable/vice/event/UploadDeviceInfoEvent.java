/*
 * Carries a single cid string in a public field set at construction.
 */
package com.ke51.roundtable.vice.event;

public class UploadDeviceInfoEvent {
    public String cid;
    public UploadDeviceInfoEvent(String cid){
        this.cid = cid;
    }
}
