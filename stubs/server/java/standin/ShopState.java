// Stand-in for the host/cloud/push servers and a network printer: the in-memory shop state they
// share (seeded from stubs/server/shop.json), its order model and the price rules the app uses.
package standin;

import com.google.gson.*;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

final class ShopState {

    /** An answer with another errcode than "0". */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) { return new Fail("1", msg); }

    // ---------------------------------------------------------------- model (Gson field names = the app's)

    static final class Line {
        String id, name, flavor = "", is_present = "N", vip_price_json = "", package_json = "", status = "已下厨";
        String unit_name = "份", remark = "", saleRemark = "", style_id = "0", type = "单品", staff_id = "", createTime;
        int proid, cate_id, vip_price_index;
        double price, original_price, num = 1, discount = 10;
    }

    static final class Pay {
        int id;
        String name, type = "支付", create_time, auth_code, state, order_no, pay_no;
        double price, fee, fee_back_price;
    }

    static final class Member {
        String card_no, tel, name, password = "", sex = "", birthday = "", wx_binded = "N", ali_binded = "N";
        double wallet, bonus, discount_rate = 10;
        int vip_price_index;
    }

    static final class Order {
        String no, table_name, remark = "", create_time, finish_time = "", serial_no, status = "未支付";
        String staff_id, sale_staff_id, mergeTableNames = "", type = "客单";
        int op_ver = 1, table_id, people;
        double table_price, discount_rate = 10;
        boolean isWaitCall, isBackPay, allow_backpay = true, allow_print = true;
        Member member;
        JsonObject staff;                    // the sale staff {id, name}, read by Order.getSaleStaff()
        List<Line> prolist = new ArrayList<>();
        List<Pay> paymethod_list = new ArrayList<>();
        transient String state = "open";     // open, finished, cancelled, merged
        transient int historyId;
    }

    static final class Table {
        int id, order_index;
        String name;
        double price;
        transient String orderNo = "";
    }

    static final class Recharge {
        String no, card_no, price, original_price, pay_method, create_time;
        boolean waiting;
    }

    /** A cloud-side payment (QR, wallet, debt) that orderPay may later refer to by pay_no. */
    static final class Txn {
        String pay_no, order_no, pay_method;
        double price, fee;
        boolean paid;
    }

    // ---------------------------------------------------------------- state

    final Gson gson = new Gson();
    final JsonObject seed;                       // catalog parts are edited in place (updateProduct)
    final Map<Integer, Table> tables = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();   // by card_no
    final List<Recharge> recharges = new ArrayList<>();
    final Map<String, Txn> txns = new LinkedHashMap<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Set<String> couponsUsed = new HashSet<>();
    final Map<String, String> texts = new HashMap<>();           // the last code texted to each member phone
    JsonObject currentStaff;
    String shiftStaff, shiftBegin, reportId;    // the open shift: from the first host login to logOut
    boolean bound;
    private int seq;
    private int serial;
    private String serialDay = "";
    private final Random random = new Random();

    ShopState(String json) {
        seed = JsonParser.parseString(json).getAsJsonObject();
        for (Table t : gson.fromJson(seed.get("table_list"), Table[].class)) tables.put(t.id, t);
        for (Member m : gson.fromJson(seed.get("members"), Member[].class)) members.put(m.card_no, m);
        serial = seed.has("last_serial_no") ? seed.get("last_serial_no").getAsInt() : 0;
        serialDay = now("yyyy-MM-dd");
    }

    // ---------------------------------------------------------------- helpers

    static String now(String... pattern) {
        return new SimpleDateFormat(pattern.length > 0 ? pattern[0] : "yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double r2(double v) { return Math.round(v * 100.0) / 100.0; }
    static String money(double v) { return String.format("%.2f", r2(v)); }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        String s = str(o, key, null);
        return s == null || s.isEmpty() ? def : Double.parseDouble(s);
    }

    String nextNo(String prefix) { return prefix + now("yyyyMMddHHmmss") + String.format("%05d", ++seq); }
    int nextId() { return ++seq; }

    /** Order line ids as the app makes them: proid + time + 4 digits. */
    String lineId(int proid) { return proid + now("yyyyMMddHHmmss") + (1000 + (++seq % 9000)); }

    String nextSerial() {
        if (!now("yyyy-MM-dd").equals(serialDay)) {
            serialDay = now("yyyy-MM-dd");
            serial = 0;
        }
        return String.valueOf(++serial);
    }

    int lastSerial() { return serial; }

    String randomDigits(int n) {
        return String.format("%0" + n + "d", (long) (random.nextDouble() * Math.pow(10, n)));
    }

    JsonObject shop() { return seed.getAsJsonObject("shop"); }
    JsonArray arr(String key) { return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray(); }
    boolean shopFlag(String key, String yes) { return yes.equals(str(shop(), key, "")); }

    /** The first object in `a` whose `key` field is `value`, or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key, "").equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject staff(String key, String value) { return find(arr("staff_list"), key, value); }

    /** Checks shop id, tel and the md5 of the password; answers the staff. */
    JsonObject checkLogin(String shopId, String tel, String pwMd5) {
        if (!str(shop(), "id", "").equals(shopId)) throw fail("门店编号不存在");
        JsonObject staff = staff("tel", tel);
        if (staff == null) throw fail("账号不存在");
        if (!md5(str(staff, "password", "")).equalsIgnoreCase(pwMd5 == null ? "" : pwMd5)) throw fail("密码错误");
        return staff;
    }

    String staffId() { return currentStaff == null ? "" : str(currentStaff, "id", ""); }
    JsonObject product(int id) { return find(arr("prolist"), "id", String.valueOf(id)); }

    static JsonObject style(JsonObject product, String styleId) {
        return find(product.getAsJsonArray("stylelist"), "id", styleId);
    }

    boolean undiscountable(Line l) {
        for (JsonElement e : arr("unDiscount")) if (e.getAsInt() == l.cate_id) return true;
        for (JsonElement e : arr("undiscount_pro")) if (e.getAsInt() == l.proid) return true;
        return false;
    }

    Member member(String cardNo) {
        Member m = cardNo == null ? null : members.get(cardNo);
        if (m == null) throw fail("会员不存在");
        return m;
    }

    Order order(String no) {
        Order o = no == null ? null : orders.get(no);
        if (o == null || "cancelled".equals(o.state) || "merged".equals(o.state)) {
            throw new Fail("NOT_FOUND", "订单不存在");
        }
        return o;
    }

    Order openOrder(String no) {
        Order o = order(no);
        if (!"open".equals(o.state)) throw fail("订单已结账");
        return o;
    }

    /** Frees the order's table. */
    void free(Order o) {
        Table t = tables.get(o.table_id);
        if (t != null && o.no.equals(t.orderNo)) t.orderNo = "";
    }

    Order openOrderOn(Table t) { return t.orderNo.isEmpty() ? null : orders.get(t.orderNo); }

    /** A PushRecord for msgRecord, newest first. */
    void addMsg(String title, String hint, String tableName) {
        messages.add(0, StandInServer.map("title", title, "hint", hint, "time", now(), "table_name", tableName));
    }

    // ---------------------------------------------------------------- prices (as bean/Order and bean/OrderPro count them)

    static boolean gift(Line l) { return "Y".equals(l.is_present); }

    double vipUnit(Line l) {
        if (gift(l) || l.vip_price_index <= 0 || l.vip_price_json == null || l.vip_price_json.isEmpty()) return -1;
        JsonArray a = JsonParser.parseString(l.vip_price_json).getAsJsonArray();
        return l.vip_price_index - 1 < a.size() ? a.get(l.vip_price_index - 1).getAsJsonObject().get("price").getAsDouble() : -1;
    }

    double realPrice(Line l) {
        if (gift(l) || "已取消".equals(l.status)) return 0;
        double unit = vipUnit(l) >= 0 ? vipUnit(l) : l.price;
        return r2(unit * l.discount * 0.1 * l.num);
    }

    static boolean live(Line l) { return "已下厨".equals(l.status); }

    double total(Order o) {
        double t = o.table_price;
        for (Line l : o.prolist) if (live(l)) t += l.price * l.num;
        return r2(t);
    }

    static double paid(Order o, String type) {
        double t = 0;
        for (Pay p : o.paymethod_list) if (type == null || type.equals(p.type)) t += p.price;
        return r2(t);
    }

    double unpaid(Order o) { return r2(total(o) - paid(o, null)); }

    static boolean autoCoupon(Pay p) {
        return "优惠".equals(p.type) && ("赠送".equals(p.name) || "打折".equals(p.name) || "会员价优惠".equals(p.name));
    }

    boolean payup(Order o) {
        boolean cooked = false;
        for (Line l : o.prolist) cooked |= live(l);
        return cooked && paid(o, null) >= total(o) - 0.001;
    }

    /** The order's status as Order.getStatus tells it. */
    String status(Order o) {
        double p = 0;
        for (Pay pay : o.paymethod_list) if (!autoCoupon(pay)) p += pay.price;
        o.status = payup(o) ? "已结账" : p > 0 ? "有付款" : "未支付";
        return o.status;
    }

    /** Rebuilds the 赠送 / 打折 / 会员价优惠 entries from the cooked lines, as Order.recountDiscount does. */
    void recount(Order o) {
        double present = 0, discount = 0, vip = 0;
        for (Line l : o.prolist) {
            if (!live(l)) continue;
            double unitTotal = vipUnit(l) >= 0 ? vipUnit(l) * l.num : l.price * l.num;
            if (gift(l)) {
                present += l.price * l.num;
                continue;
            }
            if (l.discount < 10) discount += unitTotal - realPrice(l);
            if (vipUnit(l) >= 0) vip += l.price * l.num - vipUnit(l) * l.num;
        }
        setCoupon(o, "赠送", present);
        setCoupon(o, "打折", discount);
        setCoupon(o, "会员价优惠", vip);
        status(o);
    }

    private void setCoupon(Order o, String name, double price) {
        Pay found = null;
        for (Pay p : o.paymethod_list) if (name.equals(p.name) && "优惠".equals(p.type)) found = p;
        if (found == null && r2(price) != 0) {
            found = new Pay();
            found.id = nextId();
            found.name = name;
            found.type = "优惠";
            found.create_time = now();
            found.order_no = o.no;
            o.paymethod_list.add(found);
        }
        if (found != null) found.price = r2(price);
    }

    /** Vip prices of a line follow the order's member. */
    void applyMember(Order o) {
        for (Line l : o.prolist) {
            boolean has = l.vip_price_json != null && !l.vip_price_json.isEmpty() && !"[]".equals(l.vip_price_json);
            l.vip_price_index = o.member != null && has ? Math.max(0, o.member.vip_price_index) : 0;
        }
    }

    // ---------------------------------------------------------------- JSON the app reads

    JsonObject orderJson(Order o) {
        status(o);
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        j.addProperty("order_url", orderUrl(o));
        return j;
    }

    /** The order's pay link (its QR code on the customer display): the shop's jspay_url with the order no. */
    String orderUrl(Order o) {
        String base = str(seed, "jspay_url", "");
        return base.isEmpty() ? "" : base + "?order_no=" + o.no;
    }

    /** A Table as the app reads it; occupy and the money come from the open order on it. */
    JsonObject tableJson(Table t, boolean withOrder) {
        JsonObject j = gson.toJsonTree(t).getAsJsonObject();
        Order o = openOrderOn(t);
        j.addProperty("group_id", 0);
        j.addProperty("order_url", o == null ? "" : orderUrl(o));
        j.addProperty("occupy", o == null ? "空闲" : "占用");
        j.addProperty("occupy_time", o == null ? "0" : o.create_time);
        j.addProperty("order_no", o == null ? "" : o.no);
        j.addProperty("people", o == null ? 0 : o.people);
        j.addProperty("pay_status", o == null ? "未支付" : status(o));
        j.addProperty("call_status", o != null && o.isWaitCall ? "等叫" : "");
        j.addProperty("unPaidPrice", o == null ? 0 : unpaid(o));
        if (withOrder && o != null) j.add("order", orderJson(o));
        return j;
    }

    JsonObject memberJson(Member m) {
        return gson.toJsonTree(m).getAsJsonObject();
    }

    static List<String> row(String... cells) {
        List<String> r = new ArrayList<>();
        for (String c : cells) r.add(c);
        return r;
    }
}
