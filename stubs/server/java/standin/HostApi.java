// Stand-in for the host/cloud/push servers and a network printer: the main cashier's (host's) API,
// bare paths on the host port. Every answer is worked out from the request and ShopState.
package standin;

import com.google.gson.*;
import java.util.*;
import standin.ShopState.*;

import static standin.ShopState.*;
import static standin.StandInServer.*;

final class HostApi {
    private final ShopState s;

    HostApi(ShopState s) {
        this.s = s;
    }

    void register(Map<String, StandInServer.Route> r) {
        r.put("bindHost", this::bindHost);
        r.put("login", this::login);
        r.put("getShopInfo", this::getShopInfo);
        r.put("tableList", p -> ok("tables", tables(true)));
        r.put("createOrder", this::createOrder);
        r.put("orderDetail", p -> orderResult(s.order(p.get("order_no"))));
        r.put("orderConfirm", this::orderConfirm);
        r.put("proEdit", this::proEdit);
        r.put("orderOp", this::orderOp);
        r.put("orderPay", this::orderPay);
        r.put("delPay", this::delPay);
        r.put("discount", this::discount);
        r.put("vipOp", this::vipOp);
        r.put("retreatPros", this::retreatPros);
        r.put("clearTable", this::clearTable);
        r.put("delOrder", this::delOrder);
        r.put("tableOp", p -> tableOp(need(p, "op"), need(p, "from"), parseIds(need(p, "to")), false));
        r.put("tableBatchOp", p -> tableOp(need(p, "op"), need(p, "from"), parseIds(need(p, "to")), true));
        r.put("msgRecord", p -> ok("msgList", s.messages));
    }

    Map<String, Object> orderResult(Order o) {
        return ok("order", s.orderJson(o));
    }

    /** After a change to the lines: a new op_ver, the coupon entries counted again. */
    private Map<String, Object> changed(Order o) {
        o.op_ver++;
        s.applyMember(o);
        s.recount(o);
        return orderResult(o);
    }

    private Map<String, Object> bindHost(Map<String, String> p) {
        need(p, "ip");
        String pw = p.get("sync_password");
        // a vice that bound before may bind again without the password (its UDP re-bind)
        if (pw == null ? !s.bound : !pw.equals(str(s.seed, "sync_password", ""))) throw fail("同步密码错误");
        s.bound = true;
        s.addMsg("绑定成功", "副收银已绑定主收银机 " + p.get("ip"), "");
        return ok();
    }

    private Map<String, Object> login(Map<String, String> p) {
        JsonObject staff = s.checkLogin(p.get("shop_id"), p.get("name"), p.get("password"));
        s.currentStaff = staff;
        if (s.shiftBegin == null) {
            s.shiftStaff = str(staff, "name", "");
            s.shiftBegin = now();
        }
        return ok("sessionid", UUID.randomUUID().toString().replace("-", ""),
                "staff", map("id", str(staff, "id", ""), "name", str(staff, "name", "")));
    }

    Map<String, Object> getShopInfo(Map<String, String> p) {
        if (!str(s.shop(), "id", "").equals(p.get("shop_id"))) throw fail("门店编号不存在");
        Map<String, Object> res = ok("shop", s.shop());
        for (String k : new String[]{"catelist", "prolist", "group_prolist", "process_auth_list", "function_list",
                "table_group_list", "unDiscount", "undiscount_pro"}) {
            res.put(k, s.arr(k));
        }
        JsonArray staff = new JsonArray();
        for (JsonElement e : s.arr("staff_list")) {
            JsonObject st = e.getAsJsonObject().deepCopy();
            st.remove("password");
            staff.add(st);
        }
        for (String k : new String[]{"industry", "jspay_url", "ad_url"}) res.put(k, str(s.seed, k, ""));
        res.putAll(map("staff_list", staff, "table_list", tables(false), "staff_id", s.staffId(),
                "delete_product_reason", str(s.shop(), "delete_product_reason", "否"),
                "last_serial_no", String.valueOf(s.lastSerial())));
        return res;
    }

    private JsonArray tables(boolean withOrder) {
        JsonArray a = new JsonArray();
        for (Table t : s.tables.values()) a.add(s.tableJson(t, withOrder));
        return a;
    }

    private Table table(String id) {
        Table t = s.tables.get(Integer.parseInt(id.trim()));
        if (t == null) throw fail("桌台不存在");
        return t;
    }

    private Map<String, Object> createOrder(Map<String, String> p) {
        Table t = table(need(p, "table_id"));
        if (s.openOrderOn(t) != null) throw fail("该桌已经开单");
        int people = Integer.parseInt(need(p, "people_num"));
        if (people <= 0) throw fail("用餐人数不正确");
        Order o = new Order();
        o.no = s.nextNo("B1");
        o.people = people;
        o.isWaitCall = "true".equals(p.get("is_wait_call"));
        o.create_time = now();
        o.serial_no = s.nextSerial();
        o.staff_id = s.staffId();
        String sale = p.get("sale_staff_id");
        if (sale != null && !sale.isEmpty()) {
            JsonObject st = s.staff("id", sale);
            if (st == null) throw fail("销售员不存在");
            o.sale_staff_id = sale;
            o.staff = s.gson.toJsonTree(map("id", sale, "name", str(st, "name", ""))).getAsJsonObject();
        }
        seat(o, t);
        s.orders.put(o.no, o);
        s.addMsg("开单", t.name + " 开单 " + people + "人", t.name);
        return orderResult(o);
    }

    private void seat(Order o, Table t) {
        o.table_id = t.id;
        o.table_name = t.name;
        o.table_price = t.price;
        t.orderNo = o.no;
    }

    private Map<String, Object> orderConfirm(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        List<Line> added = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(need(p, "pro_data")).getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            Line existing = line(o, str(j, "id", ""));
            if (existing != null && !"未下厨".equals(existing.status)) continue;    // sent twice
            Line l = existing != null ? existing : new Line();
            fill(l, j);
            l.status = "已下厨";
            if (existing == null) o.prolist.add(l);
            added.add(l);
        }
        if (added.isEmpty()) throw fail("没有需要下厨的商品");
        s.addMsg("加菜", o.table_name + " 下厨 " + added.size() + " 个商品", o.table_name);
        Map<String, Object> res = changed(o);
        res.putAll(map("autoCook", "true".equals(str(s.seed, "auto_cook", "")), "addedPros", added));
        return res;
    }

    /** One line from the app's pro_data; prices and the rest come from the catalog. */
    private void fill(Line l, JsonObject j) {
        l.num = num(j, "num", 1);
        if (l.num <= 0) throw fail("商品数量不正确");
        l.proid = (int) num(j, "proid", 0);
        l.discount = num(j, "discount", 10);
        l.is_present = str(j, "is_present", "N");
        l.flavor = str(j, "flavor", "");
        l.remark = str(j, "remark", "");
        l.createTime = now();
        l.staff_id = s.staffId();
        if ("临时菜".equals(str(j, "type", ""))) {
            l.type = "临时菜";
            l.name = str(j, "name", "临时菜");
            l.price = num(j, "price", 0);
            l.unit_name = str(j, "unit_name", "份");
        } else {
            JsonObject prod = s.product(l.proid);
            if (prod == null) throw fail("商品不存在或已下架");
            l.style_id = str(j, "style_id", "0");
            JsonObject style = style(prod, l.style_id);
            if (style == null && !"0".equals(l.style_id)) throw fail("商品规格不存在：" + str(prod, "name", ""));
            l.type = str(prod, "type", "单品");
            l.cate_id = prod.get("cate_id").getAsInt();
            l.unit_name = str(prod, "unit_name", "份");
            l.price = num(style != null ? style : prod, "price", 0);
            l.name = str(j, "name", str(prod, "name", "") + (style != null ? "(" + str(style, "name", "") + ")" : ""));
            JsonElement vip = (style != null ? style : prod).get("vip_price");
            l.vip_price_json = vip != null && vip.getAsJsonArray().size() > 0 ? vip.toString() : "";
            if ("套餐".equals(l.type)) {
                String pkg = str(j, "package_json", "");
                JsonObject def = find(s.arr("group_prolist"), "proid", String.valueOf(l.proid));
                if (pkg.isEmpty() && def == null) throw fail("套餐内容不存在");
                l.package_json = pkg.isEmpty() ? def.toString() : pkg;
            }
        }
        l.original_price = l.price;
        if (l.id == null || l.id.isEmpty()) l.id = s.lineId(l.proid);
    }

    private static Line line(Order o, String id) {
        if (id == null || id.isEmpty()) return null;
        for (Line l : o.prolist) if (id.equals(l.id)) return l;
        return null;
    }

    private Line liveLine(Order o, String id) {
        Line l = line(o, id);
        if (l == null || "已取消".equals(l.status)) throw fail("商品不存在或已退");
        return l;
    }

    private Map<String, Object> proEdit(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        JsonObject j = JsonParser.parseString(need(p, "pro_data")).getAsJsonObject();
        Line l = liveLine(o, str(j, "id", ""));
        l.discount = num(j, "discount", l.discount);
        if (l.discount <= 0 || l.discount > 10) throw fail("折扣不正确");
        l.is_present = str(j, "is_present", l.is_present);
        if (num(j, "num", l.num) > 0) l.num = num(j, "num", l.num);
        l.remark = str(j, "remark", l.remark);
        return changed(o);
    }

    private Map<String, Object> orderOp(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        if ("people".equals(p.get("op"))) {
            int people = Integer.parseInt(need(p, "data"));
            if (people <= 0) throw fail("用餐人数不正确");
            o.people = people;
        } else if ("remark".equals(p.get("op"))) {
            o.remark = p.get("data") == null ? "" : p.get("data");
        } else {
            throw fail("不支持的操作");
        }
        o.op_ver++;
        return orderResult(o);
    }

    private Map<String, Object> orderPay(Map<String, String> p) {
        Order o = s.order(need(p, "order_no"));
        if (!"open".equals(o.state)) throw new Fail("-100", "订单已结账");
        List<Pay> pays = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : JsonParser.parseString(need(p, "pay_data")).getAsJsonArray()) {
            Pay pay = s.gson.fromJson(e, Pay.class);
            if (pay.name == null || pay.name.isEmpty()) throw fail("支付方式不能为空");
            pay.price = r2(pay.price);
            if (pay.create_time == null) pay.create_time = now();
            pay.order_no = o.no;
            if (pay.pay_no != null && !pay.pay_no.isEmpty()) {
                Txn t = s.txns.get(pay.pay_no);
                if (t == null || !o.no.equals(t.order_no)) throw fail("支付单号不存在");
                if (!t.paid) throw fail("该笔支付尚未完成");
            }
            sum += pay.price;
            pays.add(pay);
        }
        if (r2(sum) > s.unpaid(o) + 0.001) throw new Fail("-100", "订单金额已变动，请核对后重新支付");
        for (Pay pay : pays) {
            pay.id = s.nextId();
            o.paymethod_list.add(pay);
        }
        o.op_ver++;
        if ("已结账".equals(s.status(o)) && s.shopFlag("clean_table_after_pay", "是") && !o.isWaitCall) finish(o);
        return ok();
    }

    private Map<String, Object> delPay(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        List<Pay> del = new ArrayList<>();
        for (String id : need(p, "pay_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            Pay found = null;
            for (Pay pay : o.paymethod_list) if (String.valueOf(pay.id).equals(id.trim())) found = pay;
            if (found == null) throw fail("支付记录不存在");
            if (autoCoupon(found) || found.name.matches("微信支付|支付宝支付|余额支付|会员挂账")) {
                throw fail(found.name + "不能删除");
            }
            del.add(found);
        }
        if (del.isEmpty()) throw fail("请选择要删除的支付记录");
        o.paymethod_list.removeAll(del);
        o.op_ver++;
        return orderResult(o);
    }

    private Map<String, Object> discount(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        double rate = Double.parseDouble(need(p, "discount_rate"));
        if (rate <= 0 || rate > 10) throw fail("折扣率不正确");
        boolean all = "true".equals(p.get("all"));
        for (Line l : o.prolist) {
            if ("已取消".equals(l.status) || gift(l) || s.undiscountable(l)) continue;
            if (all || l.discount >= 10) l.discount = rate;
        }
        o.discount_rate = rate;
        return changed(o);
    }

    private Map<String, Object> vipOp(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        String op = need(p, "op");
        if ("login".equals(op)) {
            JsonObject vip = JsonParser.parseString(need(p, "vip_json")).getAsJsonObject();
            o.member = s.member(str(vip, "card_no", ""));
        } else if ("logout".equals(op)) {
            o.member = null;
        } else {
            throw fail("不支持的操作");
        }
        return changed(o);
    }

    private Map<String, Object> retreatPros(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        String reason = p.get("reason") == null ? "" : p.get("reason");
        JsonArray arr = JsonParser.parseString(need(p, "pro_data")).getAsJsonArray();
        if (arr.size() == 0) throw fail("请先选择菜品");
        List<Line> cancelled = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject j = e.getAsJsonObject();
            Line l = liveLine(o, str(j, "id", ""));
            double n = num(j, "retreatNumber", 0);
            if (n <= 0) throw fail("退菜数量不正确");
            if (reason.isEmpty() && live(l) && s.shopFlag("delete_product_reason", "是")) {
                throw fail("请填写退菜原因");
            }
            if (n >= l.num) {
                l.status = "已取消";
                continue;
            }
            Line c = s.gson.fromJson(s.gson.toJson(l), Line.class);
            c.id = s.lineId(l.proid);
            c.num = n;
            c.status = "已取消";
            l.num = r2(l.num - n);
            cancelled.add(c);
        }
        o.prolist.addAll(cancelled);
        return changed(o);
    }

    private Map<String, Object> clearTable(Map<String, String> p) {
        Order o = s.order(need(p, "order_no"));
        if ("open".equals(o.state)) {
            double unpaid = s.unpaid(o);
            if (unpaid > 0.001) throw fail("订单还有" + unpaid + "元未支付，不能清台");
            if (unpaid < -0.001) throw fail("多收款" + (-unpaid) + "元，不能清台");
            finish(o);
        }
        return orderResult(o);
    }

    void finish(Order o) {
        o.state = "finished";
        o.finish_time = now();
        o.historyId = s.nextId();
        s.free(o);
        s.addMsg("结账", o.table_name + " 已结账清台", o.table_name);
    }

    private Map<String, Object> delOrder(Map<String, String> p) {
        Order o = s.openOrder(need(p, "order_no"));
        for (Line l : o.prolist) if (!"已取消".equals(l.status)) throw fail("请先处理掉菜品，再撤单");
        if (paid(o, "支付") > 0) throw fail("订单已有付款，不能撤单");
        o.state = "cancelled";
        s.free(o);
        s.addMsg("撤单", o.table_name + " 已撤单", o.table_name);
        return ok();
    }

    private static List<String> parseIds(String to) {
        List<String> ids = new ArrayList<>();
        for (String id : to.replaceAll("[\\[\\] ]", "").split(",")) if (!id.isEmpty()) ids.add(id);
        return ids;
    }

    /** op 1 moves the order of `from` to one empty table; op 2 merges: tableOp puts from's order into
     * the target's, tableBatchOp puts the targets' orders into from's. */
    private Map<String, Object> tableOp(String op, String fromId, List<String> toIds, boolean batch) {
        Table from = table(fromId);
        Order fromOrder = s.openOrderOn(from);
        if (fromOrder == null) throw fail(from.name + "没有开单");
        if (toIds.isEmpty()) throw fail("请选择目标桌台");
        Table result;
        if ("1".equals(op)) {
            if (toIds.size() != 1) throw fail("换桌只能选择一个桌台");
            Table to = table(toIds.get(0));
            if (s.openOrderOn(to) != null) throw fail(to.name + "已被占用");
            from.orderNo = "";
            seat(fromOrder, to);
            fromOrder.op_ver++;
            s.addMsg("换桌", from.name + " 换到 " + to.name, to.name);
            result = to;
        } else if ("2".equals(op)) {
            if (!batch) {
                result = table(toIds.get(0));
                merge(fromOrder, mergeTarget(result, from));
            } else {
                result = from;
                for (String id : toIds) merge(mergeTarget(table(id), from), fromOrder);
            }
        } else {
            throw fail("不支持的桌台操作");
        }
        return ok("toTableId", result.id);
    }

    private Order mergeTarget(Table t, Table from) {
        Order o = s.openOrderOn(t);
        if (t == from) throw fail("不能与自己并台");
        if (o == null) throw fail(t.name + "没有开单，不能并台");
        return o;
    }

    private void merge(Order src, Order dst) {
        for (Pay pay : src.paymethod_list) {
            if (autoCoupon(pay)) continue;
            pay.order_no = dst.no;
            dst.paymethod_list.add(pay);
        }
        dst.prolist.addAll(src.prolist);
        dst.people += src.people;
        if (dst.member == null) dst.member = src.member;
        dst.mergeTableNames += (dst.mergeTableNames.isEmpty() ? "并：" : "、") + src.table_name
                + src.mergeTableNames.replace("并：", "、");
        src.state = "merged";
        s.free(src);
        changed(dst);
        s.addMsg("并台", src.table_name + " 并入 " + dst.table_name, dst.table_name);
    }
}
