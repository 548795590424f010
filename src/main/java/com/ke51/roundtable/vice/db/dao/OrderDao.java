/*
 * Adds order-specific queries and updates to BaseDao, matching rows on the status literal "已完成", a
 * create_time prefix, the isSynced flag and the order-number column no. deleteOrder does the
 * cascading by hand. It fetches the product-line, payment and member DAOs from DaoManager and
 * deletes each order's children before deleting the orders themselves.
 */
package com.ke51.roundtable.vice.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ke51.roundtable.vice.bean.Order;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderDao extends BaseDao<Order> {

    @Override
    Class getTableClass() {
        return Order.class;
    }

    public Order queryOrderForId(int id) {
        Order entity = null;
        try {
            entity = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Children are deleted order by order, and the orders are removed in one batch afterwards. Any
     * exception thrown in this block ends the remaining work and is discarded without being
     * logged.
     */
    public void deleteOrder(List<Order> orderList) {
        PaymentDao paymentDao = DaoManager.get().getPaymentDao();
        OrderProDao orderProDao = DaoManager.get().getOrderProDao();
        MemberDao memberDao = DaoManager.get().getMemberDao();
        try {
            for (Order order : orderList) {
                orderProDao.delete(order.prolist);
                paymentDao.delete(order.paymethod_list);
                // An order with no member skips the member delete; the product-line and payment
                // lists are passed on as they are.
                if (null != order.member) {
                    memberDao.delete(order.member);
                }
            }
            // Goes through DaoManager's cached OrderDao rather than this instance; both are bound
            // to the Order table.
            DaoManager.get().getOrderDao().delete(orderList);
        } catch (Exception e) {

        }
    }

    /**
     * Date is used as a LIKE prefix, so every create_time that starts with it matches, and any %
     * or _ inside it acts as a wildcard.
     */
    public List<Order> queryOrderForComplete(String date) throws SQLException {
        List<Order> orderList = dao.queryBuilder()
                .where().eq("status", "已完成")
                .and().like("create_time", date + "%")
                .query();
        return orderList;
    }

    /**
     * On SQLException, the empty list created above is returned instead of null.
     */
    public List<Order> queryOrderForAsync() {
        List<Order> orderList = new ArrayList<>();
        try {
            orderList = dao.queryBuilder()
                    .where().eq("status", "已完成")
                    .and().eq("isSynced", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orderList;
    }

    public void delUnFinished() {
        try {
            DeleteBuilder<Order, Integer> deleteBuilder =  dao.deleteBuilder();
            // Rows whose status is SQL NULL are not matched by a not-equal test, so they are kept.
            deleteBuilder.where().ne("status", "已完成");
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Order queryOrderForNo(String no) {
        try {
            // When several orders share a number, only the first one found is returned;
            // queryOrdersForNo returns all of them.
            return dao.queryBuilder().where().eq("no", no).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Order> queryOrdersForNo(String tno) {
        try {
            return dao.queryBuilder().where().eq("no", tno).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Clears isWaitCall on every row with this number, not just on one order.
     */
    public void setCallUp(String no) {
        try {
            UpdateBuilder<Order, Integer> updateBuilder = dao.updateBuilder()
                    .updateColumnValue("isWaitCall", false);
            updateBuilder.where().eq("no", no);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
