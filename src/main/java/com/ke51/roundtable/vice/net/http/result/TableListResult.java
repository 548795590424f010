/*
 * Response holding Table entries in tables, a list that starts empty.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Table;

import java.util.ArrayList;
import java.util.List;

public class TableListResult extends BaseResult {

    public List<Table> tables = new ArrayList<>();
}
