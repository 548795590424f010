// Stand-in for the host/cloud/push servers and a network printer: the cloud API, served under
// /RoundTable/RoundTableApi/ on the cloud port. It shares ShopState with the host API.
package standin;

import com.google.gson.*;
import java.util.*;
import standin.ShopState.*;

import static standin.ShopState.*;
import static standin.StandInServer.*;

final class CloudApi {
    private final ShopState s;

    CloudApi(ShopState s) {
        this.s = s;
    }

    void register(Map<String, StandInServer.Route> r) {
        r.put("login", p -> {
            s.checkLogin(p.get("shop_id"), p.get("name"), p.get("password"));
            return ok();
        });
        r.put("logOut", this::logOut);
        r.put("handOverReport", this::handOverReport);
        r.put("historyAccountList", this::historyList);
        r.put("historyOrderDetail", this::historyDetail);
        r.put("backPay", this::backPay);
        r.put("orderDeliveryList", this::deliveryList);
        r.put("orderDeliveryDetail", this::deliveryDetail);
        r.put("orderDeliveryOp", this::deliveryOp);
        r.put("vipNoIsDuplicate", p -> ok("result", s.members.containsKey(need(p, "vip_no")) ? "Y" : "N"));
        r.put("generateVipNo", p -> ok("vip_no", newVipNo()));
        r.put("vipCreate", this::vipCreate);
        r.put("getVipList", this::vipList);
        r.put("getVipDetail", p -> ok("vip", s.memberJson(s.member(need(p, "vip_no")))));
        r.put("updateVipInfo", this::updateVip);
        r.put("getRechargePriceList", p -> ok("list", s.arr("recharge_list")));
        r.put("recharge", this::recharge);
        r.put("rechargePayQuery", this::rechargeQuery);
        r.put("vipRechargeList", this::rechargeList);
        r.put("orderOp", this::orderOp);
        r.put("orderQuery", this::orderQuery);
        r.put("proListManager", this::proList);
        r.put("updateProduct", this::updateProduct);
        r.put("printerlist", p -> ok("list", s.arr("printers")));
        r.put("synchroData", this::synchro);
        r.put("synchroOrder", this::synchro);
    }

    // ---------------------------------------------------------------- hand-over and history

    /** Finished orders, finished since `from` and/or on `day` (yyyy-MM-dd). */
    private List<Order> finished(String from, String day) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if ("finished".equals(o.state) && (from == null || o.finish_time.compareTo(from) >= 0)
                    && (day == null || o.finish_time.startsWith(day))) list.add(o);
        }
        return list;
    }

    /** Totals per pay-method name (支付 and 优惠 alike), in first-seen order. */
    private static Map<String, Double> payTotals(List<Order> orders) {
        Map<String, Double> m = new LinkedHashMap<>();
        for (Order o : orders) {
            for (Pay p : o.paymethod_list) m.put(p.name, r2((m.containsKey(p.name) ? m.get(p.name) : 0) + p.price));
        }
        return m;
    }

    /** Print rows (see CustomPrintFormat): a title, name/value pairs, a rule, then one row per total. */
    private List<List<String>> report(String title, Map<String, Double> totals, String... pairs) {
        List<List<String>> rows = new ArrayList<>(Collections.singletonList(row(str(s.shop(), "name", "") + " " + title, "MAX")));
        for (int i = 0; i < pairs.length; i += 2) rows.add(row(pairs[i], pairs[i + 1], "NORMAL"));
        rows.add(row("-"));
        for (Map.Entry<String, Double> e : totals.entrySet()) rows.add(row(e.getKey(), money(e.getValue()), "NORMAL"));
        return rows;
    }

    private static double sumOf(Map<String, Double> totals, String... names) {
        double t = 0;
        for (String n : names) if (totals.containsKey(n)) t += totals.get(n);
        return r2(t);
    }

    private Map<String, Object> handOverReport(Map<String, String> p) {
        if (s.shiftBegin == null) throw fail("当前没有班次，请先登录");
        if (s.reportId == null) s.reportId = String.valueOf(s.nextId());
        List<Order> orders = finished(s.shiftBegin, null);
        Map<String, Double> totals = payTotals(orders);
        double original = 0, pay = 0;
        for (Order o : orders) {
            original += s.total(o);
            pay += paid(o, "支付");
        }
        Map<String, String> stat = new LinkedHashMap<>();
        stat.put("order_count", String.valueOf(orders.size()));
        stat.put("original_price", money(original));
        stat.put("pay_price", money(pay));
        String[][] kinds = {{"cash_price", "现金支付"}, {"bank_price", "银行卡支付"}, {"online_price", "微信支付", "支付宝支付"},
                {"wallet_price", "余额支付"}, {"debt_price", "会员挂账"}};
        double known = 0;
        for (String[] k : kinds) {
            double v = sumOf(totals, Arrays.copyOfRange(k, 1, k.length));
            stat.put(k[0], money(v));
            known += v;
        }
        stat.put("diypay_price", money(pay - known));
        String end = now();
        List<Map<String, Object>> statList = new ArrayList<>();
        for (Map.Entry<String, Double> e : totals.entrySet()) statList.add(map("name", e.getKey(), "price", money(e.getValue())));
        return ok("begin_time", s.shiftBegin, "end_time", end, "staff", s.shiftStaff, "stat", stat,
                "stat_list", statList, "report_id", s.reportId, "print_data", report("交接班", totals, "收银员", s.shiftStaff,
                        "时间", s.shiftBegin + "~" + end, "单数", String.valueOf(orders.size()), "营业额", money(original)));
    }

    private Map<String, Object> logOut(Map<String, String> p) {
        if (s.reportId == null || !s.reportId.equals(p.get("report_id"))) throw fail("交班记录不存在");
        s.shiftBegin = s.shiftStaff = s.reportId = null;
        s.currentStaff = null;
        return ok();
    }

    private Map<String, Object> historyList(Map<String, String> p) {
        String day = need(p, "date");
        List<Order> orders = finished(null, day);
        Map<String, Double> totals = payTotals(orders);
        List<Map<String, Object>> list = new ArrayList<>();
        double all = 0;
        for (Order o : orders) {
            boolean cancelPro = false;
            for (Line l : o.prolist) cancelPro |= "已取消".equals(l.status);
            all += paid(o, "支付");
            list.add(map("id", o.historyId, "no", o.no, "type", o.type, "create_time", o.create_time,
                    "price", money(paid(o, "支付")), "original_price", money(s.total(o)), "op_ver", o.op_ver,
                    "table_name", o.table_name, "people", String.valueOf(o.people), "relation_no", "",
                    "serial_no", o.serial_no, "backpay", o.isBackPay, "delivery_type", "", "cancel_pro_flag", cancelPro,
                    "debt_price", money(sumOf(payTotals(Collections.singletonList(o)), "会员挂账"))));
        }
        List<Map<String, Object>> methods = new ArrayList<>();
        for (Map.Entry<String, Double> e : totals.entrySet()) methods.add(map("name", e.getKey(), "price", e.getValue()));
        List<List<String>> print = report("日结单", totals, "日期", day, "单数", String.valueOf(orders.size()));
        print.add(row("实收合计", money(all), "NORMAL"));
        return ok("list", list, "paymethod_list", methods,
                "all_pay_method_list", Collections.singletonList(map("name", "合计", "price", r2(all), "type", "支付")),
                "print_data", print);
    }

    /** The order as the cloud keeps it: discount as a fraction, flavor in selected_flavor, the table
     * fee as a 桌位费 line. */
    private Map<String, Object> historyDetail(Map<String, String> p) {
        Order o = s.order(need(p, "no"));
        if (!"finished".equals(o.state)) throw fail("订单未结账");
        JsonObject j = s.orderJson(o);
        JsonArray lines = j.getAsJsonArray("prolist");
        if (o.table_price > 0) {
            Line fee = new Line();
            fee.id = "0";
            fee.name = fee.type = "桌位费";
            fee.price = fee.original_price = o.table_price;
            lines.add(s.gson.toJsonTree(fee));
        }
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("discount", r2(l.get("discount").getAsDouble() / 10));
            l.addProperty("selected_flavor", str(l, "flavor", ""));
        }
        return ok("order", j);
    }

    /** Reopens a finished order on its (empty) table; wallet payments are given back. */
    private Map<String, Object> backPay(Map<String, String> p) {
        Order o = s.order(need(p, "order_no"));
        if (!"finished".equals(o.state)) throw fail("订单未结账，不能反结账");
        if (o.isBackPay) throw fail("订单已反结账");
        Table t = s.tables.get(o.table_id);
        if (t == null) throw fail("找不到该桌位，无法反结账");
        if (s.openOrderOn(t) != null) throw fail("桌位已被占用，无法反结账");
        for (Pay pay : new ArrayList<>(o.paymethod_list)) {
            if (autoCoupon(pay)) continue;
            if (o.member != null && "余额支付".equals(pay.name)) o.member.wallet = r2(o.member.wallet + pay.price);
            o.paymethod_list.remove(pay);
        }
        o.state = "open";
        o.isBackPay = true;
        o.allow_backpay = false;
        o.finish_time = "";
        o.op_ver++;
        t.orderNo = o.no;
        s.recount(o);
        return ok();
    }

    // ---------------------------------------------------------------- delivery orders

    private Map<String, Object> deliveryList(Map<String, String> p) {
        if (need(p, "tel").isEmpty()) throw fail("请先登录");
        String status = p.get("status"), keyword = p.get("keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("delivery_orders")) {
            JsonObject d = e.getAsJsonObject(), item = new JsonObject();
            if (status != null && !status.equals(str(d, "status", ""))) continue;
            if (keyword != null && !str(d, "day_serial_num", "").contains(keyword)) continue;
            for (String k : new String[]{"id", "no", "price", "original_price", "create_time", "status", "type",
                    "day_serial_num", "order_type", "tel"}) item.addProperty(k, str(d, k, ""));
            list.add(item);
        }
        return ok("list", list);
    }

    private Map<String, Object> deliveryDetail(Map<String, String> p) {
        JsonObject d = find(s.arr("delivery_orders"), "no", need(p, "no"));
        if (d == null) throw fail("外卖订单不存在");
        return ok("order", detail(d), "cancel_data", s.arr("cancel_reasons"));
    }

    /** The order's status moves on: confirm 待确认 → 制作中 (several comma-separated no at once),
     * delivery 制作中 → 配送中, finishdelivery 配送中 → 已完成, cancel 待确认 → 已取消 (a reason is
     * needed). Answers the details of the confirmed orders, 外送订单 and the others apart. */
    private Map<String, Object> deliveryOp(Map<String, String> p) {
        String op = need(p, "op"), from, to;
        if ("confirm".equals(op)) { from = "待确认"; to = "制作中"; }
        else if ("delivery".equals(op)) { from = "制作中"; to = "配送中"; }
        else if ("finishdelivery".equals(op)) { from = "配送中"; to = "已完成"; }
        else if ("cancel".equals(op)) { from = "待确认"; to = "已取消"; }
        else throw fail("不支持的操作");
        String reason = p.get("reason") == null ? "" : p.get("reason");
        if ("cancel".equals(op) && reason.isEmpty()) throw fail("请选择拒绝理由");
        List<JsonObject> orders = new ArrayList<>();
        for (String no : need(p, "no").split(",")) {
            JsonObject d = find(s.arr("delivery_orders"), "no", no);
            if (d == null) throw fail("外卖订单不存在");
            if (!from.equals(str(d, "status", ""))) throw fail("订单状态已变，请刷新");
            orders.add(d);
        }
        JsonArray delivery = new JsonArray(), third = new JsonArray();
        for (JsonObject d : orders) {
            d.addProperty("status", to);
            if ("cancel".equals(op)) d.addProperty("cancel_reason", reason);
            if ("confirm".equals(op)) ("外送订单".equals(str(d, "type", "")) ? delivery : third).add(detail(d));
        }
        return ok("delivery_detail", delivery, "third_detail", third);
    }

    /** A copy of the delivery order with its print rows. */
    private JsonObject detail(JsonObject d) {
        d = d.deepCopy();
        List<List<String>> print = report(str(d, "type", "") + " #" + str(d, "day_serial_num", ""), new HashMap<>(),
                "地址", str(d, "address", ""), "电话", str(d, "tel", ""));
        for (JsonElement pe : d.getAsJsonArray("product_list")) {
            JsonObject pro = pe.getAsJsonObject();
            print.add(row(str(pro, "product_name", "") + " x" + str(pro, "num", ""), str(pro, "price", ""), "NORMAL"));
        }
        print.add(row("合计", str(d, "price", ""), "NORMAL"));
        d.add("print_data", s.gson.toJsonTree(print));
        return d;
    }

    // ---------------------------------------------------------------- members and recharge

    private String newVipNo() {
        String no;
        do {
            no = "88" + s.randomDigits(8);
        } while (s.members.containsKey(no));
        return no;
    }

    private Member byTel(String tel) {
        for (Member m : s.members.values()) if (tel.equals(m.tel)) return m;
        return null;
    }

    /** Without a vip_no the phone number becomes the card number. */
    private Map<String, Object> vipCreate(Map<String, String> p) {
        String name = need(p, "name"), tel = need(p, "vip_tel"), no = p.get("vip_no");
        if (name.isEmpty() || tel.length() < 11) throw fail("姓名或手机号不正确");
        if (byTel(tel) != null) throw fail("该手机号已是会员");
        if (no == null || no.isEmpty()) no = tel;
        if (s.members.containsKey(no)) throw fail("会员卡号已存在");
        Member m = new Member();
        m.card_no = no;
        m.name = name;
        m.tel = tel;
        s.members.put(no, m);
        return ok();
    }

    private Map<String, Object> vipList(Map<String, String> p) {
        String kw = p.get("keyword") == null ? "" : p.get("keyword");
        JsonArray list = new JsonArray();
        for (Member m : s.members.values()) {
            if (m.tel.contains(kw) || m.card_no.contains(kw) || m.name.contains(kw)) list.add(s.memberJson(m));
        }
        return ok("list", list);
    }

    private Map<String, Object> updateVip(Map<String, String> p) {
        Member m = s.member(need(p, "vip_no"));
        JsonObject j = JsonParser.parseString(need(p, "params")).getAsJsonObject();
        Member other = byTel(str(j, "tel", m.tel));
        if (other != null && other != m) throw fail("该手机号已被其他会员使用");
        if (str(j, "name", "").isEmpty()) throw fail("会员姓名不能为空");
        m.name = str(j, "name", m.name);
        m.tel = str(j, "tel", m.tel);
        m.birthday = str(j, "birthday", m.birthday);
        return ok();
    }

    private Recharge recharge(String no) {
        for (Recharge r : s.recharges) if (r.no.equals(no)) return r;
        throw fail("充值订单不存在");
    }

    /** original_price is what the wallet gets, pay_detail.price what the member pays. */
    private Map<String, Object> recharge(Map<String, String> p) {
        Member m = s.member(need(p, "card_no"));
        double credit = Double.parseDouble(need(p, "original_price"));
        JsonObject pay = JsonParser.parseString(need(p, "pay_detail")).getAsJsonObject();
        if (credit <= 0 || num(pay, "price", 0) <= 0) throw fail("金额不能为0");
        String id = p.get("recharge_id");
        if (id != null && !id.matches("|0|null") && find(s.arr("recharge_list"), "recharge_id", id) == null) {
            throw fail("充值活动不存在");
        }
        Recharge r = new Recharge();
        r.no = s.nextNo("R");
        r.card_no = m.card_no;
        r.price = money(num(pay, "price", 0));
        r.original_price = money(credit);
        r.pay_method = str(pay, "pay_method", "现金支付");
        if ("刷码支付".equals(r.pay_method)) r.pay_method = qrMethod(p.get("auth_code"));
        r.create_time = now();
        s.recharges.add(0, r);
        if (p.get("auth_code") != null && p.get("auth_code").endsWith("9")) {
            r.waiting = true;     // a code ending in 9 waits for the payer's password, until queried
            Map<String, Object> res = rechargeResult(r);
            res.putAll(StandInServer.result("NEED_QUERY", "等待用户输入支付密码"));
            return res;
        }
        m.wallet = r2(m.wallet + credit);
        return rechargeResult(r);
    }

    /** A waiting recharge completes once it is queried (the payer has entered the password). */
    private Map<String, Object> rechargeQuery(Map<String, String> p) {
        Recharge r = recharge(need(p, "no"));
        if (r.waiting) {
            r.waiting = false;
            Member m = s.member(r.card_no);
            m.wallet = r2(m.wallet + Double.parseDouble(r.original_price));
        }
        return rechargeResult(r);
    }

    private Map<String, Object> rechargeResult(Recharge r) {
        Member m = s.member(r.card_no);
        Map<String, Object> vip = map("name", m.name, "tel", m.tel, "card_no", m.card_no, "wallet", money(m.wallet));
        Map<String, Object> detail = map("no", r.no, "recharge_price", r.original_price, "create_time", r.create_time,
                "vip", vip, "paydetail", Collections.singletonList(map("pay_method", r.pay_method, "price", r.price)));
        return ok("shop_name", str(s.shop(), "name", ""), "order_detail", detail);
    }

    private Map<String, Object> rechargeList(Map<String, String> p) {
        String no = s.member(need(p, "vip_no")).card_no;
        List<Recharge> mine = new ArrayList<>();
        for (Recharge r : s.recharges) if (r.card_no.equals(no) && !r.waiting) mine.add(r);
        return ok("list", mine);
    }

    // ---------------------------------------------------------------- order operations paid in the cloud

    /** WeChat codes start 10-15, Alipay codes 25-30, 16 to 24 digits. */
    private static String qrMethod(String code) {
        if (code == null || !code.matches("\\d{16,24}")) throw fail("付款码无效");
        int head = Integer.parseInt(code.substring(0, 2));
        if (head >= 10 && head <= 15) return "微信支付";
        if (head >= 25 && head <= 30) return "支付宝支付";
        throw fail("不支持的付款码");
    }

    private Txn txn(Order o, String method, double price) {
        Txn t = new Txn();
        t.pay_no = s.nextNo("P");
        t.order_no = o.no;
        t.pay_method = method;
        t.price = r2(price);
        t.paid = true;
        s.txns.put(t.pay_no, t);
        return t;
    }

    /** op pay / remark / coupon / auth_code; an op_ver older than the order's asks for a sync. */
    private Map<String, Object> orderOp(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        int ver = Integer.parseInt(need(p, "op_ver"));
        if (ver < o.op_ver) throw new ShopState.Fail("NEED_SYNCHRO", "订单不同步，请重试");
        String op = need(p, "op");
        Map<String, Object> res;
        if ("remark".equals(op)) {
            o.remark = p.get("remark") == null ? "" : p.get("remark");
            res = ok();
        } else if ("coupon".equals(op)) {
            res = coupon(need(p, "str"));
        } else if ("auth_code".equals(op)) {
            if (o.member == null) throw fail("请先登录会员");
            String code = s.randomDigits(6);
            s.texts.put(o.member.tel, code);
            res = ok("code", code);
        } else if ("pay".equals(op)) {
            res = pay(o, p);
        } else {
            throw fail("不支持的操作");
        }
        o.op_ver = ver;
        return res;
    }

    private Map<String, Object> coupon(String code) {
        JsonObject c = find(s.arr("coupons"), "code", code);
        if (c == null) throw fail("优惠券不存在");
        if (!s.couponsUsed.add(code)) throw fail("优惠券已使用");
        return ok("price", num(c, "price", 0));
    }

    /** With auth_code: a QR payment of the 支付 entries; else 余额支付 / 会员挂账 on card_no's member. */
    private Map<String, Object> pay(Order o, Map<String, String> p) {
        double wallet = 0, debt = 0, other = 0;
        for (JsonElement e : JsonParser.parseString(need(p, "pay_data")).getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            if (!"支付".equals(str(j, "type", "支付"))) continue;
            String name = str(j, "name", "");
            double price = num(j, "price", 0);
            if ("余额支付".equals(name)) wallet += price;
            else if ("会员挂账".equals(name)) debt += price;
            else other += price;
        }
        String code = p.get("auth_code");
        if (code != null && !code.isEmpty()) {
            if (other <= 0) throw fail("支付金额不正确");
            if (r2(other) > s.unpaid(o) + 0.001) throw fail("支付金额超过未付金额");
            Txn t = txn(o, qrMethod(code), other);
            t.fee = r2(t.price * num(s.seed, "online_fee_rate", 0));
            t.paid = !code.endsWith("9");     // a code ending in 9 waits for the payer's password
            return qrResult(t);
        }
        Member m = s.member(need(p, "card_no"));
        if (wallet <= 0 && debt <= 0) throw fail("没有会员支付金额");
        if (r2(wallet + debt) > s.unpaid(o) + 0.001) throw fail("支付金额超过未付金额");
        if (wallet > m.wallet + 0.001) throw fail("会员余额不足");
        m.wallet = r2(m.wallet - wallet);
        return ok("pay_no", txn(o, wallet > 0 ? "余额支付" : "会员挂账", wallet + debt).pay_no);
    }

    private Map<String, Object> qrResult(Txn t) {
        Map<String, Object> res = t.paid ? ok() : StandInServer.result("NEED_QUERY", "等待用户输入支付密码");
        res.putAll(map("pay_no", t.pay_no, "pay_method", t.pay_method, "price", t.price,
                "fee_info", map("fee", t.fee, "fee_back_price", 0)));
        return res;
    }

    /** A waiting payment completes once it is queried (the payer has entered the password). */
    private Map<String, Object> orderQuery(Map<String, String> p) {
        Txn t = s.txns.get(need(p, "pay_no"));
        if (t == null) throw fail("支付单不存在");
        t.paid = true;
        return qrResult(t);
    }

    // ---------------------------------------------------------------- goods, sync

    /** One entry per product style (style_id "0" for a product without styles). */
    private Map<String, Object> proList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("prolist")) {
            JsonObject prod = e.getAsJsonObject();
            JsonArray styles = prod.getAsJsonArray("stylelist");
            if (styles.size() == 0) {
                JsonObject j = prod.deepCopy();
                j.addProperty("style_id", "0");
                list.add(j);
            }
            for (JsonElement se : styles) {
                JsonObject st = se.getAsJsonObject(), j = prod.deepCopy();
                j.addProperty("name", str(prod, "name", "") + "(" + str(st, "name", "") + ")");
                j.addProperty("style_id", str(st, "id", ""));
                j.addProperty("style_name", str(st, "name", ""));
                for (String k : new String[]{"price", "bar_code", "stock_sum"}) j.add(k, st.get(k));
                j.add("stylelist", new JsonArray());
                list.add(j);
            }
        }
        return ok("prolist", list, "catelist", s.arr("catelist"));
    }

    private Map<String, Object> updateProduct(Map<String, String> p) {
        JsonObject prod = s.product(Integer.parseInt(need(p, "pro_id")));
        if (prod == null) throw fail("商品不存在");
        String styleId = p.get("style_id") == null ? "0" : p.get("style_id");
        JsonObject target = "0".equals(styleId) ? prod : style(prod, styleId);
        if (target == null) throw fail("商品规格不存在");
        try {
            if (p.containsKey("price")) target.addProperty("price", r2(Double.parseDouble(p.get("price"))));
            if (p.containsKey("stock_sum")) target.addProperty("stock_sum", Double.parseDouble(p.get("stock_sum")));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的数字");
        }
        if (p.containsKey("bar_code")) target.addProperty("bar_code", p.get("bar_code"));
        return ok();
    }

    /** Takes `data`, an array of OrderSyncModel ({order_info, order_pro, order_pay}). Known orders take the sent
     * op_ver and remark; unknown ones are kept as finished (offline) orders. */
    private Map<String, Object> synchro(Map<String, String> p) {
        int n = 0;
        for (JsonElement item : JsonParser.parseString(need(p, "data")).getAsJsonArray()) {
            if (syncOne(item.getAsJsonObject())) n++;
        }
        if (n == 0) throw fail("没有需要同步的订单");
        return ok();
    }

    private boolean syncOne(JsonObject j) {
        JsonObject info = j.getAsJsonObject("order_info");
        if (info == null || str(info, "no", "").isEmpty()) return false;
        Order known = s.orders.get(str(info, "no", ""));
        if (known != null) {
            known.op_ver = Math.max(known.op_ver, (int) num(info, "op_ver", known.op_ver));
            known.remark = str(info, "remark", known.remark);
            return true;
        }
        Order o = s.gson.fromJson(info, Order.class);
        o.isBackPay = "Y".equals(str(info, "backpay", ""));
        o.member = s.members.get(str(info, "vip_no", ""));
        for (JsonElement pe : j.getAsJsonArray("order_pro")) {
            Line l = s.gson.fromJson(pe, Line.class);
            l.price = l.original_price;
            l.status = "已下厨";
            if ("桌位费".equals(l.type)) o.table_price = l.price;
            else o.prolist.add(l);
        }
        for (JsonElement pe : j.getAsJsonArray("order_pay")) {
            Pay pay = s.gson.fromJson(pe, Pay.class);
            pay.id = s.nextId();
            pay.order_no = o.no;
            o.paymethod_list.add(pay);
        }
        o.state = "finished";
        if (o.finish_time == null || o.finish_time.isEmpty()) o.finish_time = now();
        o.historyId = s.nextId();
        s.orders.put(o.no, o);
        return true;
    }
}
