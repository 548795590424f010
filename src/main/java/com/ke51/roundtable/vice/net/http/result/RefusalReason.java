/*
 * Reason entry with a code, text, a selected flag and free text; the strings default to empty.
 */
package com.ke51.roundtable.vice.net.http.result;

public class RefusalReason {
    public String code = "";
    public String reason = "";
    public boolean selected = false;
    public String customReason = "";
}
