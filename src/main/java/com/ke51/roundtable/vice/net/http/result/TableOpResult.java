/*
 * Response carrying toTableId, an int that reads 0 when the value is absent.
 */
package com.ke51.roundtable.vice.net.http.result;

public class TableOpResult extends BaseResult {
    public int toTableId;
}
