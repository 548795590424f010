/*
 * Builds the JSON sent to sync one order. makeJson wraps the order in a DataSyncModel, whose
 * constructor copies header fields into Info and turns each line item that is neither canceled nor
 * uncooked into a Pro. It turns every payment method into a Pay and appends a synthetic table-fee
 * Pro when the order has a positive table price. The result is serialized through JsonUtil.
 */
package com.ke51.roundtable.vice.net.http.requestmodel;

import android.text.TextUtils;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.bean.PayMethod;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DataSyncModel{

    public class Pro{

        public String style_id = "0";
        public String id;
        public String proid;
        public float num;
        public String name;
        public String cate_id;
        public String unit_name;
        public float original_price;
        public float price;
        public float discount;
        public String status;
        public String remark;
        public String flavor;
        public String type;
        public String pid;
        public String is_present;
        public boolean is_combo;
        public String package_json;
        public List<Package.Group.SubPro> sub_prolist;

        public Pro() {}

        /**
         * Flattens one order line. original_price takes the line's raw price, while price takes
         * getSingleRealPrice, so the two differ once the line is discounted. Numeric ids become
         * strings by concatenation, so a proid of 12 is sent as "12".
         */
        public Pro(OrderPro pro) {
            this.id = pro.id;
            this.proid = "" + pro.proid;
            this.num = pro.num;
            this.name = pro.getName();
            this.cate_id = "" + pro.cateId;
            this.unit_name = pro.unit_name;
            this.original_price = pro.price;
            this.style_id = pro.style_id;
            this.unit_name = pro.unit_name;
            this.price = pro.getSingleRealPrice();
            this.discount = pro.discount;
            this.status = pro.status;
            this.remark = pro.remark;
            this.flavor = pro.getFlavorNames();
            this.type = pro.type;
            this.is_present = pro.is_present;
            this.is_combo = pro.isCombo();
            if (this.is_combo) {
                // Serialized before the loop below runs, so the pid and id values the loop assigns
                // are not part of package_json.
                this.package_json = JsonUtil.toJson(pro.getPackage().copy());
                this.sub_prolist = new ArrayList<>();
                for (final Package.Group grp : pro.getPackage().getGrplist()) {
                    for (Package.Group.SubPro p : grp.prolist) {
                        // Only sub-items with a positive quantity are sent. The loop writes pid,
                        // and a generated id when none is set, directly onto the SubPro objects
                        // from getPackage(), so those objects are changed as a side effect; an id
                        // that is already present is kept, not regenerated.
                        if (p.num > 0) {
                            p.pid = pro.id;
                            if (TextUtils.isEmpty(p.id)) {
                                p.id = OrderPro.generateOrderProId("" + pro.proid);
                            }
                            this.sub_prolist.add(p);
                        }
                    }
                }
            }
            // Every line built here is sent as top-level with pid "0"; sub-items point to it
            // through their own pid.
            this.pid = "0";
        }
    }

    public class Pay{

        public String name;
        public float price;
        public String type;
        public float fee;
        public float fee_back_price;

        /**
         * Fee fields pass through DecimalUtil.trim, while price is copied unchanged.
         */
        public Pay(PayMethod method) {
            this.name = method.name;
            this.price = method.price;
            this.type = method.type;
            this.fee = DecimalUtil.trim(method.fee);
            this.fee_back_price = DecimalUtil.trim(method.fee_back_price);
        }
    }

    public class Info{

        public String no;
        public int table_id;
        public String table_name;
        public int people;
        public String serial_no;
        public int op_ver;
        public String remark;
        public String op_record;
        public String staff_id;
        public String sale_staff_id = "";
        public String vip_no;

        public Info(Order order) {
            this.no = order.no;
            this.table_id = order.table_id;
            this.table_name = order.table_name;
            this.people = order.people;
            this.serial_no = order.serial_no;
            this.op_ver = order.op_ver;
            this.remark = order.remark;
            this.op_record = order.op_record;
            this.staff_id = order.staff_id;
            // sale_staff_id stays "" when there is no sale staff, but vip_no stays null when the
            // order has no member.
            if (order.getSaleStaff() != null) {
                this.sale_staff_id = order.getSaleStaff().id;
            }
            if (order.member != null) {
                this.vip_no = order.member.card_no;
            }
        }
    }

    public Info info;
    public List<Pro> pro = new ArrayList<>();
    public List<Pay> pay = new ArrayList<>();

    public DataSyncModel(Order order) {
        this.info = new Info(order);
        for (OrderPro pro : order.prolist) {
            if (!pro.isCanceled() && !pro.isUnCooked()) {
                this.pro.add(new Pro(pro));
            }
        }
        for (PayMethod method : order.paymethod_list) {
            this.pay.add(new Pay(method));
        }
        // Example: a table_price of 12.5 adds one line with num 1, proid "0", a newly generated
        // id, and price and original_price both set to DecimalUtil.trim(12.5). A table price of 0
        // or below adds no line.
        if (order.table_price > 0) {
            Pro pro = new Pro();
            pro.id = OrderPro.generateOrderProId("0");
            pro.proid = "0";
            pro.num = 1;
            pro.discount = 10f;
            pro.name = "桌位费";
            pro.original_price = pro.price = DecimalUtil.trim(order.table_price);
            pro.type = "桌位费";
            pro.pid = "0";
            this.pro.add(pro);
        }
    }


    public static String makeJson(Order order) {
        return JsonUtil.toJson(new DataSyncModel(order));
    }


}
