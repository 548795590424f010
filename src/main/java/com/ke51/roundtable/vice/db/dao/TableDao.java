/*
 * Persists dining tables and, during sync, the open order attached to each table together with its
 * payments and order items. Before saving, sync rewrites each order's item list: it drops the
 * table-fee line and flags gifted-dish lines as presents. queryAll and queryById tolerate a null
 * dao and then return an empty list or null.
 */
package com.ke51.roundtable.vice.db.dao;

import android.text.TextUtils;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Table;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableDao extends BaseDao<Table> {
    @Override
    Class getTableClass() {
        return Table.class;
    }

    @Override
    public ArrayList<Table> queryAll() {
        List<Table> data = new ArrayList<>();
        // A null dao yields an empty list rather than an exception.
        if (dao != null) {
            try {
                data = dao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return (ArrayList<Table>) data;
    }

    @Override
    public Table queryById(int id) {
        if (dao != null) {
            try {
                return dao.queryForId(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void sync(List<Table> data) throws SQLException {
        for (Table table : data) {
            // Only tables whose order_detail carries a non-empty order number get an order; any
            // other table is stored on its own.
            if (table.order_detail != null && table.order_detail.info != null && !TextUtils.isEmpty(table.order_detail.info.no)) {
                Order order = table.attach();
                OrderPro del = null;
                for (OrderPro orderPro : order.prolist) {
                    // The table-fee line is remembered and removed after the loop, because
                    // removing it from prolist inside the for-each loop would break the iteration.
                    if (orderPro.type.equals("桌位费")) {
                        del = orderPro;
                    } else if (orderPro.type.equals("赠菜")) {
                        // Gifted-dish lines are marked with is_present "Y" and stay in the list.
                        orderPro.is_present = "Y";
                    }
                }

                if (del != null) {
                    order.prolist.remove(del);
                }

                table.order = order;

                // Rows are written in this order: table, order, payments, items, and then the
                // order and the table are updated again after their children are stored. A
                // SQLException stops the loop and reaches the caller.
                add(table);
                DaoManager.get().getOrderDao().add(order);
                DaoManager.get().getPaymentDao().add(order.paymethod_list);
                DaoManager.get().getOrderProDao().add(order.prolist);
                DaoManager.get().getOrderDao().update(order);
                update(table);
            } else {
                add(table);
            }
        }
    }
}
