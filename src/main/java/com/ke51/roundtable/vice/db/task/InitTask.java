/*
 * Loads shop data into the local database on the task pool. When first is true, it empties most
 * local tables, removes unfinished orders through delUnFinished, and stores the next day serial
 * number. In every case it then refreshes shop data through SyncManager and syncs data.table_list
 * into the table, order, payment and item tables.
 */
package com.ke51.roundtable.vice.db.task;

import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.dao.FlaovrNameDao;
import com.ke51.roundtable.vice.db.dao.FlavorDao;
import com.ke51.roundtable.vice.db.dao.TableGroupDao;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.util.SPUtils;

import java.sql.SQLException;

public class InitTask extends DBTask {
    private ShopInfoResult data;
    private boolean first;

    public InitTask(SyncManager.SyncedListener listener, ShopInfoResult data, boolean first) {
        this.data = data;
        this.taskListener = listener;
        this.first = first;
    }

    @Override
    void exec() throws SQLException {
        // The clearing runs before the sync below, so the synced tables and order items are not
        // mixed with earlier rows.
        if (first){
            DaoManager.get().getOrderProDao().deleteAll();
            DaoManager.get().getTableDao().deleteAll();
            DaoManager.get().getVipPriceDao().deleteAll();
            DaoManager.get().getStaffDao().deleteAll();
            DaoManager.get().getMemberDao().deleteAll();
            DaoManager.get().getProStyleDao().deleteAll();
            DaoManager.get().getPaymentDao().deleteAll();
            DaoManager.get().getPushRecordDao().deleteAll();
            DaoManager.get().getOrderDao().delUnFinished();
            new FlaovrNameDao().deleteAll();
            new FlavorDao().deleteAll();
            new TableGroupDao().deleteAll();
            int daySerialNum = 0;
            try {
                // A missing or unparseable last_serial_no leaves 0, so the stored number becomes
                // 1; for example, "41" gives 42.
                daySerialNum = Integer.parseInt(data.last_serial_no);
            }catch (Exception ign){}
            daySerialNum++;
            SPUtils.setDaySerialNum(daySerialNum);
        }
        // Runs for every InitTask, whether first is true or false.
        SyncManager.getInstance().refreshShopData(data);
        DaoManager.get().getTableDao().sync(data.table_list);
    }
}
