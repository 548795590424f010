/*
 * Models a dine-in order that ORMLite stores with its dishes (prolist) and payment entries
 * (paymethod_list), where entries typed "支付" are real payments and entries typed "优惠" are
 * discounts. The price getters build on each other: dish totals count only cooked, non-canceled
 * dishes plus the table fee, paid amounts sum the entries, and unpaid, real price and status are
 * derived from those two. recountDiscount rebuilds the three automatic discount entries (gift,
 * general discount, member price) from the cooked dishes. memberLogin, memberLogout and addPros
 * keep each dish's vip_price_index in step with the bound member, then recount and persist through
 * DaoManager and sync through SyncManager. Most changes append a line to op_record, and setRemark
 * also raises op_ver before sending the operation to the server.
 */
package com.ke51.roundtable.vice.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.OrderDetail;
import com.ke51.roundtable.vice.net.http.utils.ParamsMaker;
import com.ke51.roundtable.vice.net.http.utils.ParamsMap;
import com.ke51.roundtable.vice.util.BlackBox;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;
import com.ke51.roundtable.vice.util.QREncode;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@DatabaseTable
public class Order implements Serializable, Cloneable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String no = ""; //B1+下单时间+5位随机数
    @DatabaseField
    public String table_name = "";
    /**
     * Eager foreign collections, so ORMLite loads the dishes and payment entries together with the
     * order; every price method iterates these two collections directly.
     */
    @ForeignCollectionField(eager = true)
    public Collection<OrderPro> prolist = new ArrayList<>();
    @ForeignCollectionField(eager = true)
    public Collection<PayMethod> paymethod_list = new ArrayList<>();
    @DatabaseField
    public String op_record = "";
    @DatabaseField
    public boolean isSynced = true;
    @DatabaseField
    public String remark = "";
    @DatabaseField
    public float discount_rate = 10.0f;
    @DatabaseField
    public String create_time = "";
    @DatabaseField
    public String finish_time = "";
    @DatabaseField
    public boolean isBackPay;//已经反结账
    @DatabaseField
    public boolean isWaitCall;//是否呼叫service
    @DatabaseField
    public String mergeTableNames = "";
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Table table;
    @DatabaseField
    public int people;
    @DatabaseField
    public String staff_json = "";
    /**
     * Stored in column staffId. sale_staff_id below has no DatabaseField, so the sale staff
     * survives a reload only through staff_json.
     */
    @DatabaseField(columnName = "staffId")
    public String staff_id;//开单的员工id
    public String sale_staff_id;//服务员id
    @DatabaseField
    public int op_ver = 1;
    @DatabaseField
    public String status = "未支付";//订单状态
    @DatabaseField
    public float table_price;//台位费
    /**
     * Fields without DatabaseField, such as this one, print_data, retreatPros, order_url and type,
     * live only in memory and are not written by ORMLite.
     */
    public ArrayList<String> merge_table_id = new ArrayList<>();
    @DatabaseField(columnName = "tableId")
    public int table_id = 0;
    public String mergeTables = "";
    public ArrayList<String> print_data = new ArrayList<>();
    public List<OrderPro> retreatPros = new ArrayList<>();//退这部分的菜
    public String order_url;
    public String type = "客单";
    public boolean allow_print = true;
    public boolean allow_backpay = true;
    @DatabaseField
    public String serial_no;
    public int tempPrintNo;
    public Bitmap t1MiniBitmap;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Member member;
    /**
     * In-memory staff object; its stored form is staff_json, which getSaleStaff parses back when
     * this is null.
     */
    private Staff staff;
    private Bitmap qr_bitmap;

    public Order() {
    }

    /**
     * Builds an order from a server OrderDetail; the table link, member and payment
     * back-references are not set here.
     */
    public Order(OrderDetail detail) {
        this.create_time = detail.info.create_time;
        this.no = detail.info.no;
        this.op_ver = detail.info.op_ver;
        this.people = detail.info.people;
        this.remark = detail.info.remark;
        this.staff_id = detail.info.staff_id;
        // An empty or "0" sale_staff_id means no sale staff, so staff and staff_json keep their
        // defaults.
        if (!TextUtils.isEmpty(detail.info.sale_staff_id) && !detail.info.sale_staff_id.equals("0")) {
            setStaff(ShopInfoUtils.get().getStaffById(detail.info.sale_staff_id));
        }
        this.status = detail.info.status;
        this.table_id = detail.info.table_id;
        this.serial_no = detail.info.serial_no;
        this.table_name = detail.info.table_name;
        // The detail's collections are assigned directly, so this order and the detail share the
        // same collection objects.
        this.prolist = detail.pro;
        this.paymethod_list = detail.pay;
    }


    /**
     * 优惠总金额
     */
    public float getCouponPrice() {
        float price = 0;

        // Example: entries 打折 12 and 赠送 8 (both 优惠) plus cash 80 (支付) give 20.
        for (PayMethod payMethod : paymethod_list) {
            if (payMethod.type.equals("优惠")) {
                price += payMethod.price;
            }
        }
        return DecimalUtil.trim(price);
    }

    /**
     * 已买单(支付+优惠)
     */
    public float getPaidPrice() {
        float price = 0;

        // Every entry counts, discounts included, because a discount also lowers what is still
        // owed; the same three entries give 100.
        for (PayMethod payMethod : paymethod_list) {
            price += payMethod.price;
        }
        return DecimalUtil.trim(price);
    }


    public float getUnpaidPrice() {

        // Example: cooked dishes 100 plus table fee 20 give total 120; with 50 paid this returns
        // 70, and it turns negative when overpaid.
        return DecimalUtil.trim(getTotalPrice() - getPaidPrice());
    }

    /**
     * 只统计支付
     */
    public float getPayTypePrice() {
        float price = 0;
        for (PayMethod payMethod : paymethod_list) {
            if (payMethod.type.equals("支付")) {
                price += payMethod.price;
            }
        }

        return DecimalUtil.trim(price);
    }

    public float getTotalPrice() {
        // Uncooked and canceled dishes are left out, so a freshly opened order with nothing cooked
        // totals just the table fee.
        return DecimalUtil.trim(getProOriginalPrice(false) + table_price);
    }

    //是否含有未下厨的菜品
    public boolean containsUnCooked() {
        for (OrderPro pro : prolist) {
            if (pro.status.equals("未下厨")) {
                return true;
            }
        }
        return false;
    }

    public static Order createOrder(int peopleNum, Table table) {
        Order order = new Order();
        order.people = peopleNum;
        //订单号
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Order number is "B1", a 14-digit timestamp, then nextInt(89999) + 10000, a number from
        // 10000 to 99998.
        order.no = "B1" + simpleDateFormat.format(new Date()) + (10000 + new Random().nextInt(89999));
        order.table_price = table.price;
        order.serial_no = SPUtils.getDaySerialNum(true);
        order.table_id = table.id;
        order.table_name = table.name;
        // The passed table is changed too: marked 占用, with occupy_time equal to the order's
        // create_time and the duration computed from it.
        table.occupy = "占用";
        order.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        table.occupy_time = order.create_time;
        if ("占用".equals(table.occupy)) {
            table.occupy_duration = DateUtil.getOccupyDuration(table.occupy_time);
        }
        order.addOpRecord(BlackBox.getInstance().createOrder(order));
        return order;
    }

    public void attachTable(Table table) {
        this.table = table;
        this.table.order = this;
        // getStatus(true) also writes the status into this order, so table and order show the same
        // value.
        this.table.pay_status = getStatus(true);
        this.table.people = people;
        this.table.occupy = "占用";
        this.table.occupy_time = create_time;
    }

    //================================================ prolist =================================================
    //已下厨菜品的实际总价+台位费
    public float getTotalRealPrice() {
        return DecimalUtil.trim(getProRealPrice() + table_price);
    }

    //已下厨的菜的总价(点菜)
    public float getProRealPrice() {
        float price = 0;
        for (OrderPro pro : getCookedPros()) {
            price += pro.getRealPrice();
        }
        return DecimalUtil.trim(price);
    }

    //菜的总价(点菜)，不含退菜
    public float getProOriginalPrice(boolean calcUncooked) {
        float price = 0;

        // true sums every dish, false only cooked ones; canceled dishes are skipped in both cases.
        for (OrderPro pro : calcUncooked ? prolist : getCookedPros()) {
            if (pro.isCanceled()) {//退菜跳过
                continue;
            }

            price += pro.getTotalPrice();
        }

        return DecimalUtil.trim(price);
    }

    /**
     * 实际消费 = 点菜 - 优惠（打折+赠送）
     */
    public float getRealPrice() {

        // Example: total 120 minus coupon entries of 20 gives 100.
        return DecimalUtil.trim(getTotalPrice() - getCouponPrice());
    }

    //查找已下厨的菜
    public ArrayList<OrderPro> getCookedPros() {
        ArrayList<OrderPro> pros = new ArrayList<>();
        for (OrderPro pro : prolist) {
            if (pro.status.equals("已下厨")) {
                pros.add(pro);
            }
        }
        return pros;
    }

    //不包含退的菜
    public ArrayList<OrderPro> getProsExceptCanceled() {
        ArrayList<OrderPro> pros = new ArrayList<OrderPro>();
        for (OrderPro pro : prolist) {
            if (pro.isCanceled()) {
                continue;
            }
            pros.add(pro);
        }
        return pros;
    }

    //查找未下厨的菜（不包含退菜）
    public ArrayList<OrderPro> getUncookedPros() {
        ArrayList<OrderPro> pros = new ArrayList<OrderPro>();
        for (OrderPro pro : prolist) {
            if (pro.isUnCooked()) {
                pros.add(pro);
            }
        }
        return pros;
    }

    //===============================================================================================
    public Order copy() {
        // Dishes and retreat dishes are duplicated through OrderPro.copy, while payment entries,
        // staff, member and table are shared references with the source order.
        Order order = new Order();
        order.serial_no = serial_no;
        order.no = no;
        order.order_url = order_url;
        order.op_ver = op_ver;
        order.prolist.addAll(proListCopy());
        order.retreatPros.addAll(proListCopy(retreatPros));
        order.create_time = create_time;
        order.finish_time = finish_time;
        order.isWaitCall = isWaitCall;
        order.paymethod_list.addAll(paymethod_list);
        order.people = people;
        order.remark = remark;
        order.staff = staff;
        order.staff_id = staff_id;
        order.discount_rate = discount_rate;
        order.member = member;
        order.table = table;
        order.table_id = table_id;
        order.table_price = table_price;
        order.table_name = table_name;
        return order;
    }

    public static ArrayList<OrderPro> proListCopy(Collection<OrderPro> prolist) {
        ArrayList<OrderPro> proArrayList = new ArrayList<>();
        for (OrderPro pro : prolist) {
            proArrayList.add(pro.copy());
        }
        return proArrayList;
    }

    public ArrayList<OrderPro> proListCopy() {
        return proListCopy(prolist);
    }

    public String getStatus(boolean saveToTable) {
        float payOTotal = 0.0f;
        // Only real payments count toward 有付款; gift, discount and member-price entries are
        // excluded, so an order with only a discount stays 未支付.
        for (PayMethod pay : getPaysExcDiscountAndPresent()) {
            payOTotal += pay.price;
        }
        String status;
        if (isPayup()) {
            status = "已结账";
        } else {
            if (payOTotal > 0) {
                status = "有付款";
            } else {
                status = "未支付";
            }
        }
        if (saveToTable) {
            this.status = status;
        }
        return status;
    }


    //支付完成
    public boolean isPayup() {
        // With no cooked dish the order is never settled, even though total and paid could both be
        // 0.
        if (getCookedPros().size() == 0) {
            return false;
        }
        // Example: total 100 and entries 打折 20 plus cash 80 give paid 100, so the order is
        // settled; cash 30 alone leads getStatus to 有付款.
        return getPaidPrice() >= getTotalPrice();
    }

    public void addOpRecord(String txt) {
        // Each record carries the current op_ver and ends with a <Split> marker and a line break,
        // so records can be split apart later.
        op_record += txt+"(当前操作数:"+op_ver+") <Split>  \r\n";
    }

    public String getRealPaidTxt() {
        String txt = "";
        for (PayMethod payMethod : paymethod_list) {
            // Zero-priced entries are skipped; each kept one adds " name:amount", e.g. " 现金:80".
            if (payMethod.type.equals("支付") && payMethod.price != 0) {
                txt += " " + payMethod.name + ":" + DecimalUtil.trim(payMethod.price);
            }
        }
        return txt;
    }

    public String getCouponTxt() {
        String txt = "";
        for (PayMethod payMethod : paymethod_list) {
            if (payMethod.type.equals("优惠") && payMethod.price != 0) {
                txt += " " + payMethod.name + ":" + DecimalUtil.trim(payMethod.price);
            }
        }
        return txt;
    }

    //会员登录
    public void memberLogin(Member member) {
        member.order = this;
        // The member row that was bound before is deleted from the database before the new member
        // replaces it.
        if (this.member != null) {//解绑定之前的会员卡
            DaoManager.get().getMemberDao().delete(this.member);
        }
        this.member = member;
        addOpRecord(BlackBox.getInstance().vipLogin(member));
        try {
            boolean isPriceChanged = false;
            // Only a positive vip_price_index is pushed to the dishes; the discount entries are
            // recounted and dishes saved only when at least one dish reports useVipPrice.
            if (member.vip_price_index > 0) {//会员享受会员价
                for (OrderPro orderPro : prolist) {
                    orderPro.vip_price_index = member.vip_price_index;
                    if (orderPro.useVipPrice()) {
                        isPriceChanged = true;
                    }
                }

                if (isPriceChanged) {
                    recountDiscount(true);
                    DaoManager.get().getOrderProDao().createOrUpdate(prolist);
                }
            }
            // Member, order and sync run after any recount so the stored order matches the new
            // discount entries; a SQLException shows a toast and skips the rest.
            DaoManager.get().getMemberDao().createOrUpdate(this.member);
            DaoManager.get().getOrderDao().update(this);
            SyncManager.getInstance().syncData(this, "vipOp");
        } catch (SQLException e) {
            MyToast.show("会员登录失败");
            e.printStackTrace();
        }
    }

    //会员退出登陆
    public void memberLogout() {
        if (member == null) {
            return;
        }
        try {
            boolean isPriceChanged = false;
            for (OrderPro pro : prolist) {
                // Dishes already at index 0 are left alone, so a logout that changes no price
                // skips the recount and dish save.
                if (pro.vip_price_index != 0) {
                    pro.vip_price_index = 0;
                    isPriceChanged = true;
                }
            }

            if (isPriceChanged) {
                recountDiscount(true);
                DaoManager.get().getOrderProDao().createOrUpdate(prolist);
            }
            addOpRecord(BlackBox.getInstance().vipLogout());
            // The member row is deleted and the field cleared before the order update, so the
            // stored order no longer points to it.
            DaoManager.get().getMemberDao().delete(member);
            member = null;
            DaoManager.get().getOrderDao().update(this);
            SyncManager.getInstance().syncData(this, "vipLogout");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setStaff(Staff staff) {
        if (staff == null) {
            return;
        }
        // A null staff is ignored, so the previous staff and staff_json stay in place.
        this.staff = staff;
        staff_json = JsonUtil.toJson(this.staff);
    }

    public Staff getSaleStaff() {
        if (staff == null) {
            // Lazily restores the staff from staff_json, e.g. after the order is reloaded from the
            // database.
            staff = JsonUtil.fromJson(staff_json, Staff.class);
        }
        return staff;
    }

    public Bitmap getQr_bitmap() {

        if (qr_bitmap == null) {
            // Built once from order_url with black modules and cached; compress clears the cache.
            qr_bitmap = QREncode.encodeQR(new QREncode.Builder(App.getAppContext())
                    .setColor(App.getAppContext().getResources().getColor(R.color.black))
                    .setContents(order_url).build());
        }
        return qr_bitmap;
    }

    /** 可删除的支付方式*/
    public ArrayList<PayMethod> getPayMethodsExceptSpec() {
        ArrayList<PayMethod> arrayList = new ArrayList<>();
        for (PayMethod payMethod : paymethod_list) {
            // Only entries whose deletable() is true are kept.
            if (payMethod.deletable()) {
                arrayList.add(payMethod);
            }
        }
        return arrayList;
    }

    /** 除優惠赠送、打折、会员优惠以外的支付方式*/
    public ArrayList<PayMethod> getPaysExcDiscountAndPresent() {
        ArrayList<PayMethod> arrayList = new ArrayList<>();
        for (PayMethod pay : paymethod_list) {
            if (!pay.isPrensent() && !pay.isDiscount()&&!pay.isVipPrice()) {
                arrayList.add(pay);
            }
        }
        return arrayList;
    }

    public void attachProAndPay() {
        for (OrderPro orderPro : prolist) {
            // Sets each dish's and payment's back-reference to this order, e.g. after loading or
            // after the OrderDetail constructor.
            orderPro.order = this;
        }
        for (PayMethod payMethod : paymethod_list) {
            payMethod.order = this;
        }
    }

    public void setRemark(String remark) {
        // op_ver is raised first, so the op record, the database row and the server request all
        // carry the new version; a failure is only printed and the new remark stays in memory.
        op_ver++;
        this.remark = remark;
        try {
            addOpRecord(BlackBox.getInstance().setRemark(remark));
            DaoManager.get().getOrderDao().update(this);
            ParamsMap params = ParamsMaker.getInstance().make().orderOp(no, op_ver, "remark").add("remark", remark);
            HttpManager.getServerApi().orderOp(params).enqueue(CallbackPro.updateIfAsyn(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除不必要的数据
     */
    public void compress() {
        // The table's url, id and name are copied into plain fields before the table reference is
        // dropped.
        if (table != null) {
            order_url = table.order_url;
            table_id = table.id;
            table_name = table.name;
        }

        // Drops the table, QR image, member, print data, op history and payment back-references;
        // each dish is then compressed too.
        table = null;
        qr_bitmap = null;
        member = null;
        print_data.clear();
        op_record = "";
        for (PayMethod pay : paymethod_list) {
            pay.order = null;
        }
        for (OrderPro pro : prolist) {
            pro.compress();
        }
    }

    public void addPros(OrderPro addedPro) {
        if (member != null) {
            // A newly added dish takes the member's price index, so its price matches dishes
            // already on the order.
            addedPro.setVipPriceIndex(member.vip_price_index);
        }
        addedPro.order = this;
        prolist.add(addedPro);
    }

    public void addPros(Collection<OrderPro> pros) {
        for (OrderPro pro : pros) {
            if (member != null) {
                pro.setVipPriceIndex(member.vip_price_index);
            }
            pro.order = this;
        }
        prolist.addAll(pros);
    }

    public void saveMergeTableRecord(String tableName) {
        if (TextUtils.isEmpty(mergeTableNames)) {

            // Example: first call with A2 gives "并：A2", a second with A3 gives "并：A2、A3".
            mergeTableNames = "并：" + tableName;
        } else {
            mergeTableNames += "、" + tableName;
        }
    }

    /**
     * @param store 是否存储到数据库
     */
    public void recountDiscount(boolean store) throws SQLException {

        float presentOTotal = 0f;
        float discountOTotal = 0f;
        float memberPrice = 0f;
        // Only cooked dishes count. A gift dish adds only to the gift sum and skips the other
        // checks; any other dish can add to both the discount and member sums.
        for (OrderPro pro : getCookedPros()) {
            //赠菜折扣
            if (pro.isGift()) {
                presentOTotal += pro.getCouponPrice();
                continue;
            }
            //一般折扣
            if (pro.discounted()) {
                discountOTotal += pro.getCouponPrice();
            }
            //会员折扣
            if (pro.useVipPrice()) {
                // Member saving is the full price minus the member price, e.g. 50 - 40 adds 10.
                memberPrice += pro.getTotalPrice() - pro.getVipPrice();
            }
        }

        PayMethod presentPay = null;
        PayMethod discountPay = null;
        PayMethod vipPrice = null;
        for (PayMethod payMethod : paymethod_list) {
            // Matched by name and type 优惠; if several entries share a name, the last one found is
            // used.
            if (payMethod.name.equals("赠送") && payMethod.type.equals("优惠")) {
                presentPay = payMethod;
                continue;
            }
            if (payMethod.name.equals("打折") && payMethod.type.equals("优惠")) {
                discountPay = payMethod;
                continue;
            }

            if (payMethod.name.equals("会员价优惠") && payMethod.type.equals("优惠")){
                vipPrice = payMethod;
            }
        }

        // A new entry is added only for a nonzero sum; an existing entry is overwritten even with
        // 0, so each automatic entry appears at most once.
        if (discountPay == null && discountOTotal != 0) {
            discountPay = PayMethod.newDiscountPayMethod(discountOTotal, no);
            discountPay.order = this;
            paymethod_list.add(discountPay);
        } else if (discountPay != null) {
            discountPay.price = discountOTotal;
        }

        if (presentPay == null && presentOTotal != 0) {
            presentPay = PayMethod.newPresentPayMethod(presentOTotal, no);
            presentPay.order = this;
            paymethod_list.add(presentPay);
        } else if (presentPay != null) {
            presentPay.price = presentOTotal;
        }

        if (vipPrice == null && memberPrice != 0) {
            vipPrice = PayMethod.newVipPricePayMethod(memberPrice, no);
            vipPrice.order = this;
            paymethod_list.add(vipPrice);
        } else if (vipPrice != null) {
            vipPrice.price = memberPrice;
        }
        // Saves every payment entry, not only the three automatic ones.
        if (store) {
            DaoManager.get().getPaymentDao().createOrUpdate(paymethod_list);
        }


    }

    /**
     * Checks through OrderPro.isCooked and returns at the first match, without building a list as
     * getCookedPros does.
     */
    public boolean hasCooked() {
        for (OrderPro pro : prolist) {
            if (pro.isCooked()) {
                return true;
            }
        }
        return false;
    }
}
