/*
 * Serves an order's product-line rows and adds a lookup on the id column by String.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.OrderPro;

import java.sql.SQLException;

public class OrderProDao extends BaseDao<OrderPro> {


    @Override
    Class getTableClass() {
        return OrderPro.class;
    }

    /**
     * Returns null when no row matches or when the query throws.
     */
    public OrderPro queryById(String id) {
        try {
            return dao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
