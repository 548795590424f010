/*
 * Serves an order's payment and discount rows, looked up either by orderId or by order_no together
 * with name. Rows are told apart by the type literals "优惠" and "支付" and by the name literals "打折",
 * "赠送" and "抹零". The synchronized methods lock this DAO, so addOrUpdate's count-then-write
 * sequence cannot interleave with another synchronized call on the same instance.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.PayMethod;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PaymentDao extends BaseDao<PayMethod> {


    /**
     * The cast requires the query to have produced an ArrayList.
     */
    public synchronized ArrayList<PayMethod> queryByOrderId(int id) throws SQLException {
        List<PayMethod> list = dao.queryBuilder().where().eq("orderId", id).query();
        return (ArrayList<PayMethod>) list;
    }

    public synchronized void deleteByOrderId(int id) throws SQLException {
        List<PayMethod> list = dao.queryBuilder().where().eq("orderId", id).query();
        delete(list);
    }

    @Override
    Class getTableClass() {
        return PayMethod.class;
    }


    /**
     * Requires non-null type and name. A new (order_no, name) pair is inserted as a new row. For
     * an existing pair, type "优惠" with name "打折" or "赠送" overwrites the stored price, and the
     * method returns early when the price is unchanged. Name "抹零" accumulates instead: stored 3
     * plus incoming 2 gives 5. Any other name leaves the price alone but still rewrites the stored
     * row.
     */
    public synchronized void addOrUpdate(PayMethod payMethod) {
        try {
            if (dao.queryBuilder().where()
                    .eq("order_no", payMethod.order_no).and()
                    .eq("name", payMethod.name).countOf() == 0) {
                add(payMethod);
            } else {
                PayMethod stored = dao.queryBuilder().where()
                        .eq("order_no", payMethod.order_no).and()
                        .eq("name", payMethod.name).queryForFirst();

                if (payMethod.type.equals("优惠") &&
                        (payMethod.name.equals("打折") || payMethod.name.equals("赠送"))) {
                    if(stored.price == payMethod.price)return;
                    stored.price = payMethod.price;
                } else if (payMethod.name.equals("抹零")) {
                    stored.price += payMethod.price;
                }
                update(stored);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on orderId, not order_no as addOrUpdate does, and removes only the first matching
     * discount row.
     */
    public void cancelDiscount(int orderId) throws SQLException {
        PayMethod pay = dao.queryBuilder().where().eq("orderId", orderId).and().eq("name", "打折")
                .and().eq("type", "优惠").queryForFirst();
        dao.delete(pay);
    }

    /**
     * True when at least one "优惠" row named "抹零" exists for this order.
     */
    public boolean hasFraction(int orderId) throws SQLException {
        long cnt = dao.queryBuilder().where().eq("orderId", orderId).and()
                .eq("name", "抹零")
                .and().eq("type", "优惠").countOf();
        return cnt > 0;
    }

    /**
     * True when the order has at least one row of type "支付", whatever its name.
     */
    public boolean hasPayHistory(int orderId) throws SQLException {
        long cnt = dao.queryBuilder().where().eq("orderId", orderId).and().eq("type", "支付").countOf();
        return cnt > 0;
    }


}
