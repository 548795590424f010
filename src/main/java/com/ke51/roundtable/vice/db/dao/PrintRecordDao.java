/*
 * Serves the print-record table, with filtering and deletion by printerID, a full wipe that also
 * recreates the table, and add and update wrappers that return -1 instead of throwing. In
 * queryByPrinterId, a printerID of -1 selects records from every printer.
 */
package com.ke51.roundtable.vice.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.db.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrintRecordDao extends BaseDao<PrintRecord> implements Serializable {


    @Override
    Class getTableClass() {
        return PrintRecord.class;
    }

    /**
     * Deletes the rows, drops the table with error-ignoring turned off, then recreates it through
     * a freshly fetched helper. Any exception is printed and skips the steps that follow it.
     */
    public void clearData() {
        try {
            dao.deleteBuilder().delete();
            ConnectionSource connectionSource = DatabaseHelper.getInstance(App.getAppContext()).getConnectionSource();
            TableUtils.dropTable(connectionSource, PrintRecord.class, false);
            TableUtils.createTableIfNotExists(connectionSource, PrintRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PrintRecord> queryByPrinterId(int printerID) {
        List<PrintRecord> printRecordList = new ArrayList<>();
        try {
            // -1 is the all-printers value and delegates to queryAll, which can return null; the
            // other branch falls back to an empty list on failure.
            if (printerID == -1) {
                return queryAll();
            } else {
                printRecordList = dao.queryBuilder().where().eq("printerID", printerID).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return printRecordList;
    }

    public void deleteByPrinterID(int printerID) {
        // Does nothing when no dao was obtained; a failed delete is printed and leaves the rows in
        // place.
        if (null != dao) {
            try {
                DeleteBuilder<PrintRecord, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("printerID", printerID);
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Narrows BaseDao's throwing add so callers need no try block; a return of -1 signals that the
     * insert failed.
     */
    @Override
    public int add(PrintRecord printRecord) {
        try {
            return super.add(printRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A return of -1 means either an SQLException here or BaseDao.update finding no dao.
     */
    @Override
    public int update(PrintRecord printRecord) {
        try {
            return super.update(printRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
