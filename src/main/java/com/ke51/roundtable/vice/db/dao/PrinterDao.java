/*
 * Reads and writes printer rows through the inherited ORMLite dao, and keeps a per-printer daily
 * order counter. setOrderNumByPrinterId checks the current day of month through
 * PrinterUtils.isToday. On the same day it increments the counter in SQL and reads it back through
 * queryOrderNumById; otherwise it resets the counters and clears the print-record table via
 * DaoManager. Lookups filter on the notetype and type columns with fixed Chinese literals. Some of
 * them swallow SQLException and return null or an empty list, while others rethrow it.
 */
package com.ke51.roundtable.vice.db.dao;

import com.blankj.utilcode.util.LogUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.hardware.printer.utils.PrinterUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrinterDao extends BaseDao<Printer> {
    private static final String TAG = PrinterDao.class.getName();

    @Override
    Class getTableClass() {
        return Printer.class;
    }

    public int add(Printer data, int oper) throws SQLException {
        // Returns the row count that ORMLite's create reports for the inserted printer.
        return dao.create(data);
    }

    @Override
    public void deleteAll() {
        try {
            // Deletes exactly the rows that queryAll returns. If that query fails, queryAll yields
            // an empty list, so nothing is deleted.
            dao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Printer getPrinterById(int id) {

        try {
            // Looks up by primary key and yields null both when no row matches and when the query
            // throws.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on this dao, like setOrderNumByPrinterId, which calls this method while it
     * holds the same lock; reentrancy lets that nested call go ahead.
     */
    public synchronized int queryOrderNumById(String id) {
        // Default result when isToday rejects the day or any exception occurs, including a missing
        // row, so callers get 1 rather than an error.
        int orderNum = 1;
        try {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DATE);
            // The stored counter is read only when isToday accepts the current day of month with
            // false as its second argument.
            if (PrinterUtils.isToday(day, false)) {
                Printer printer = (Printer) dao.queryBuilder().where().eq("id", id).queryForFirst();
                orderNum = printer.orderNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderNum;
    }

    public synchronized void setOrderNumByPrinterId(String printerId) {
        try {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DATE);
            // The same day check as in queryOrderNumById, but with true as the second argument.
            if (PrinterUtils.isToday(day, true)) {
                // Increments in a single SQL statement, so the read-back below sees the new value;
                // for example, a counter at 5 becomes 6.
                dao.executeRaw("update printer set orderNum = orderNum+1 " + "where id = ?", printerId);
                int orderNum = queryOrderNumById(printerId);
                System.out.println("after ordernum" + orderNum);
            } else {
                // a new day: reset all counters and clear the print records
                dao.executeRaw("update printer set orderNum = 1");
                dao.executeRaw("update printer set ordernum = '" + ' ' + "2" + ' ' + "'" + " where id = ?", printerId);
                DaoManager.get().getPrintRecordDao().deleteAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteById(int id) {
        try {
            // The printer row is deleted first, and its print records are removed by printer id
            // only if that delete did not throw.
            dao.deleteById(id);
            DaoManager.get().getPrintRecordDao().deleteByPrinterID(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int update(Printer data, int oper) throws SQLException {
        return dao.update(data);
    }

    @Override
    public ArrayList<Printer> queryAll() {
        // This initial empty list is what remains when the query throws, so callers get an empty
        // list instead of null.
        List<Printer> list = new ArrayList<Printer>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "======查询Print失败======>" + e.getMessage());
        }
        // Returned as a fresh ArrayList, so callers may change it without touching the list from
        // queryForAll.
        return new ArrayList<Printer>(list);
    }

    /**
     * Returns null on SQLException, unlike queryBackgroundPrinter, which returns an empty list;
     * callers must check for null.
     */
    public ArrayList<Printer> queryForegroundPrinter() {
        try {
            return getPrintersByNoteType("前台");
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "======查询Print失败======>" + e.getMessage());
        }
        return null;
    }

    public ArrayList<Printer> queryBackgroundPrinter() {
        return queryPrinterByNoteType("后厨");
    }

    /**
     * Rethrows SQLException. queryPrinterByNoteType runs the same query but catches the exception
     * and returns an empty list.
     */
    public ArrayList<Printer> getPrintersByNoteType(String noteType) throws SQLException {

        QueryBuilder qb = dao.queryBuilder();
        qb.where().eq("notetype", noteType);
        List<Printer> list = qb.query();
        return new ArrayList<Printer>(list);
    }

    //根据打印机类型获取打印机
    public ArrayList<Printer> getPrintersByType(String type) {

        try {
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("type", type);
            List<Printer> list = qb.query();
            return new ArrayList<Printer>(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns an empty list, never null, when the query fails.
        return new ArrayList<>();
    }

    public ArrayList<Printer> getPrinters() throws SQLException {
        // The builder has no where clause, so this returns every printer row and, unlike queryAll,
        // lets SQLException reach the caller.
        QueryBuilder qb = dao.queryBuilder();
        List<Printer> list = qb.query();
        return new ArrayList<Printer>(list);
    }


    public ArrayList<Printer> queryPrinterByNoteType(String noteType) {
        try {
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("notetype", noteType);
            List<Printer> list = qb.query();
            return new ArrayList<Printer>(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Printer>();
    }

    public void initPrinter() {
        try {
            // Sets the all column to '1' and ids to an empty string on every printer row, as two
            // separate statements; if the first one throws, the second is skipped.
            dao.executeRaw("update printer set all ='1'");
            dao.executeRaw("update printer set ids = ''");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row with the built-in printer type literal, or null when no such row
     * exists or the query fails.
     */
    public Printer getInnerPrinter() {
        try {
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("type", "内置打印机");
            return (Printer) qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Removes every row whose type is the network printer literal; SQLException reaches the
     * caller, whereas delInnerPrinter catches it.
     */
    public void deleteNetPrinter() throws SQLException {
        DeleteBuilder<Printer, Integer> deleteBuilder = dao.deleteBuilder();
        Where where = deleteBuilder.where();
        where.eq("type", "网络打印机");
        deleteBuilder.delete();
    }


    public void delInnerPrinter() {
        DeleteBuilder<Printer, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            Where where = deleteBuilder.where();
            where.eq("type", "内置打印机");
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, not only SQLException, is reported as false, so false can mean either no
     * built-in printer or a failed query.
     */
    public boolean containsInnerPrinter() {
        try {
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("type", "内置打印机");
            Printer printer = (Printer) qb.queryForFirst();
            if (printer != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
}
