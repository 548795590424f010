/*
 * Holds the per-shop SQLite database through ORMLite. getInstance lazily builds one helper whose
 * file name is the current shop id followed by a fixed name, so each shop gets its own file.
 * onCreate creates every entity table and, except on D1 and D2 devices, seeds an inner printer.
 * onUpgrade adds columns step by step from older schema versions. DAOs are cached by class name on
 * the instance. setEmpty drops that cache, the singleton and DaoManager's state, so the next
 * getInstance opens the database of whichever shop is then current.
 */
package com.ke51.roundtable.vice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.bean.FlavorName;
import com.ke51.roundtable.vice.bean.Member;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.bean.PrintRecord;
import com.ke51.roundtable.vice.bean.Printer;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.bean.PushRecord;
import com.ke51.roundtable.vice.bean.ShopInfoContent;
import com.ke51.roundtable.vice.bean.Staff;
import com.ke51.roundtable.vice.bean.Table;
import com.ke51.roundtable.vice.bean.TableGroup;
import com.ke51.roundtable.vice.bean.VipPrice;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.util.ShopInfoUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getName();

    private static final String DB_NAME = "RroundTable_Vice_ORM.db";
    /**
     * Raising this number makes ORMLite call onUpgrade with the stored version as oldVersion. Each
     * new schema step needs a matching oldVersion < N block there.
     */
    private static final int DB_VERSION = 4;
    /**
     * Keyed by fully qualified class name. It is read and filled only inside the synchronized
     * getDao and emptied by setEmpty.
     */
    private Map<String, Dao> daos = new HashMap<>();
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    private static volatile DatabaseHelper helper;

    private DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    /**
     * The reset runs under the same class lock that getInstance uses to create the helper. The
     * DaoManager reset follows after the lock is released.
     */
    public static void setEmpty() {
        synchronized (DatabaseHelper.class) {
            if (null != helper) {
                helper.daos.clear();
            }
            helper = null;
        }
        DaoManager.get().setEmpty();
    }

    public static DatabaseHelper getInstance(Context context) {
        if (helper == null) {
            synchronized (DatabaseHelper.class) {
                if (helper == null) {
                    // The shop id is read only when the helper is first built. For example, id
                    // "12" gives "12RroundTable_Vice_ORM.db". Switching shop therefore needs
                    // setEmpty first, or the earlier shop's file stays in use.
                    String dbName = ShopInfoUtils.get().getShopInfo().id + DB_NAME;
                    helper = new DatabaseHelper(context, dbName);
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists makes a repeated run skip tables that already exist.
            TableUtils.createTableIfNotExists(connectionSource, Table.class);
            TableUtils.createTableIfNotExists(connectionSource, Order.class);
            TableUtils.createTableIfNotExists(connectionSource, PayMethod.class);
            TableUtils.createTableIfNotExists(connectionSource, Cate.class);
            TableUtils.createTableIfNotExists(connectionSource, ProStyle.class);
            TableUtils.createTableIfNotExists(connectionSource, Product.class);
            TableUtils.createTableIfNotExists(connectionSource, OrderPro.class);
            TableUtils.createTableIfNotExists(connectionSource, Flavor.class);
            TableUtils.createTableIfNotExists(connectionSource, FlavorName.class);
            TableUtils.createTableIfNotExists(connectionSource, com.ke51.roundtable.vice.bean.Package.class);
            TableUtils.createTableIfNotExists(connectionSource, Member.class);
            TableUtils.createTableIfNotExists(connectionSource, Staff.class);
            TableUtils.createTableIfNotExists(connectionSource, Printer.class);
            TableUtils.createTableIfNotExists(connectionSource, PrintRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, PushRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, VipPrice.class);
            TableUtils.createTableIfNotExists(connectionSource, TableGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, ShopInfoContent.class);
            // add the local inner printer unless on a D1/D2 device
            if (!App.isD1Device() && !App.isD2Device() && !DaoManager.get().getPrinterDao().containsInnerPrinter()){
                Printer printer = Printer.getInnerPrinter();
                DaoManager.get().getPrinterDao().add(printer);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The checks are separate ifs rather than else-if, so steps add up. A version 1
            // database runs all three blocks, while a version 3 database runs only the last.
            if (oldVersion < 2) { // for older update sql
                // This getDao is the cached override below, so these raw statements share the same
                // DAO instances as the rest of the app.
                getDao(Table.class).executeRaw("ALTER TABLE `table` ADD COLUMN order_index VARCHAR;");
            }
            if (oldVersion < 3) { // for older update sql
                getDao(OrderPro.class).executeRaw("ALTER TABLE `orderpro` ADD COLUMN staff_id VARCHAR;");
            }
            if (oldVersion < 4) { // for older update sql
                getDao(Member.class).executeRaw("ALTER TABLE `member` ADD COLUMN password VARCHAR;");
                getDao(Member.class).executeRaw("ALTER TABLE `member` ADD COLUMN bonus VARCHAR;");
                getDao(Member.class).executeRaw("ALTER TABLE `member` ADD COLUMN discount_rate VARCHAR;");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        // Checks the cache first and asks ORMLite only on a miss. If ORMLite throws SQLException,
        // nothing is cached and null is returned, so callers can receive null.
        Dao dao = null;
        String className = clazz.getName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            try {
                dao = super.getDao(clazz);
                daos.put(className, dao);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return dao;
    }
}
