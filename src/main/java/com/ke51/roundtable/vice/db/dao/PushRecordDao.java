/*
 * Stores push messages as PushRecord rows and reads them back by state through the inherited dao.
 * A record is built either from a PushMsg or from an id and message pair. haveRead writes a record
 * back with whatever field values the caller has set on it.
 */
package com.ke51.roundtable.vice.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.ke51.roundtable.vice.bean.PushMsg;
import com.ke51.roundtable.vice.bean.PushRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PushRecordDao extends BaseDao<PushRecord> {

    public int add(PushMsg msg) {
        int ret = -1;
        try {
            PushRecord record = new PushRecord(msg);
            dao.create(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int add(String id, String msg) {
        int ret = -1;
        try {
            PushRecord record = new PushRecord(id, msg);
            dao.create(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }


    public long getNum(String state) {
        long count = 0;

        return count;
    }

    public ArrayList<PushRecord> getPrintersByType(String state) {

        try {
            QueryBuilder qb = dao.queryBuilder();
            // Filters on the state column and returns a copied list, or null when the query fails.
            qb.where().eq("state", state);
            List<PushRecord> list = qb.query();
            return new ArrayList<PushRecord>(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns 0 after the update and -1 when it throws. The record must carry its id so that
     * ORMLite's update can find the row.
     */
    public int haveRead(PushRecord record) {
        int ret = 0;
        try {
            dao.update(record);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    @Override
    Class getTableClass() {
        return PushRecord.class;
    }
}
