/*
 * Supplies String.class as the table class to BaseDao and adds no methods.
 */
package com.ke51.roundtable.vice.db.dao;

public class OpRecordDao extends BaseDao<String> {

    @Override
    Class getTableClass() {
        return String.class;
    }
}
