/*
 * Response carrying an Order plus two OrderPro lists, retreatPros and addedPros, both starting
 * empty; OrderConfirmResult builds on it.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;

import java.util.ArrayList;

public class OrderDetailResult extends BaseResult {
    public Order order;
    public ArrayList<OrderPro> retreatPros = new ArrayList<>();
    public ArrayList<OrderPro> addedPros = new ArrayList<>();
}
