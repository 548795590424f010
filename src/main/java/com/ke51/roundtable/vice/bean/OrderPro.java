/*
 * Models one dish line on an order, stored through ORMLite and serialized with Gson, and computes
 * its prices. The Product constructor copies price, flavors, style and member-price data. Member
 * prices and combo contents are kept as JSON strings (vip_price_json, package_json), which
 * getVipPriceList and getPackage parse on first use and cache. getRealPrice and getSingleRealPrice
 * pick the base price or the 1-based member price, apply the ten-point discount and the quantity,
 * and return zero for gifts and canceled lines. generateOrderProId builds line ids from a product
 * id, a timestamp and a random suffix, and remembers recent suffixes in one static string shared
 * by every caller.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.DateUtil;
import com.ke51.roundtable.vice.util.DecimalUtil;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Random;

@DatabaseTable
public class OrderPro implements Serializable {

    /**
     * Status values compared with equals in isCooked, isUnCooked and isCanceled; a new line starts
     * uncooked.
     */
    public static final String STATUS_UNCOOKED = "未下厨";
    public static final String STATUS_COOKED = "已下厨";
    public static final String STATUS_CANCELED = "已取消";

    /**
     * Database key generated by ORMLite, separate from the business id string and not carried over
     * by copy.
     */
    @DatabaseField(generatedId = true)
    public int myId;

    @DatabaseField
    public String id = "";

    @DatabaseField
    public String name = "";

    @DatabaseField
    public float price;

    @DatabaseField
    public float num = 1;

    @DatabaseField
    public String flavor = "";

    @DatabaseField
    public String createTime = "";

    @SerializedName("cate_id")
    @DatabaseField
    public int cateId;

    @DatabaseField
    public int proid;

    /**
     * Discount on a ten-point scale: 10 is full price and 8 is 80 percent, applied as discount *
     * 0.1 in the price methods.
     */
    @DatabaseField
    public float discount = 10f;

    /**
     * Only the exact value "Y" marks a gift; any other value is a normal line.
     */
    @DatabaseField
    public String is_present = "N";

    @DatabaseField
    public String vip_price_json = "";

    @DatabaseField
    public String package_json = "";

    @DatabaseField
    public String status = STATUS_UNCOOKED;

    /**
     * 1-based position in the member price list; 0 or less means no member price is used.
     */
    @DatabaseField
    public int vip_price_index;

    @DatabaseField
    public String unit_name;

    /**
     * Not annotated, so it is not stored; the price methods read price instead.
     */
    public float original_price;

    @DatabaseField
    public String remark = "";

    @DatabaseField
    public String saleRemark = "";

    @DatabaseField
    public String style_id = "0";

    @DatabaseField
    public String type = "普通";

    @DatabaseField(foreign = true)
    public Order order;

    @DatabaseField
    public int orderId;

    @DatabaseField
    public String staff_id = "";

    public String discount_status;

    /**
     * Comma-separated recent random suffixes checked by generateOrderProId to avoid repeats;
     * static, so shared by all instances.
     */
    public static String lastAddProRandoms = "";

    public Collection<Flavor> flavors = new ArrayList<>();

    /**
     * Cache filled by getVipPriceList and not persisted.
     */
    private ArrayList<VipPrice> vipPriceTemp;

    public float retreatNumber;

    public String selected_flavor;
    public boolean selected;

    public OrderPro() {
    }

    public OrderPro(Product product) {
        price = product.price;
        num = product.add_num;
        name = product.name;
        proid = product.id;
        cateId = product.cate_id;
        unit_name = product.unit_name;
        style_id = product.mStyle != null ? product.mStyle.id : "0";
        createTime = DateUtil.getCurSimpleDate();
        type = product.type;
        // The package is copied so that edits to this line's combo do not reach the product's
        // package object.
        if (type.equals("套餐") && product.getPackage() != null) {
            setPackage(product.getPackage().copy());
        }
        saleRemark = product.saleRemark;
        discount = product.discount_rate;
        is_present = product.is_present;
        remark = product.remark;

        // discount_status stays null when the product's rate is 10 or more.
        if (product.discount_rate < 10f) {
            discount_status = "已打折";
        }

        // The product's own Flavor objects are re-pointed at this line and added to flavors; they
        // are not duplicated.
        if (product.flavor != null && product.flavor.size() > 0) {
            for (Flavor flavor : product.flavor) {
                flavor.product = null;
                flavor.orderPro = this;
            }

            flavors.addAll(product.flavor);
        }

        // A chosen style overrides the base product: its name is appended in parentheses, and its
        // price, id and member prices replace the product's. Without a style, the product's member
        // prices are used if there are any.
        if (product.mStyle != null) {
            name += "(" + product.mStyle.getName() + ")";

            setVipPriceJson(product.mStyle.vip_price);
            price = product.mStyle.price;
            style_id = product.mStyle.id;
        } else if (product.vip_price != null && product.vip_price.size() > 0) {
            setVipPriceJson(product.vip_price);
        }
    }

    public boolean isGift() {
        return is_present.equals("Y");
    }

    public boolean discounted() {
        return discount < 10f && !isGift();
    }

    public boolean isCombo() {
        return !TextUtils.isEmpty(type) && type.equals("套餐") && getPackage() != null;
    }

    public String getName() {
        return name;
    }

    /**
     * Prefixes the discount, so discount 8.5 on "Tea" gives "(8.5折)Tea"; a gift gets "(赠)"
     * instead, because discounted() excludes gifts and only one prefix can apply.
     */
    public String getNameForPrint() {
        String nm = name;

        if (discounted()) {
            nm = "(" + discount + "折)" + nm;
        }

        if (isGift()) {
            nm = "(赠)" + nm;
        }

        return nm;
    }

    public float getOriginalPrice() {
        return price;
    }

    /**
     * Reads the entry at vip_price_index - 1; getRealPrice and getCouponPrice check useVipPrice
     * first, which keeps the index in range.
     */
    public float getSingleVipPrice() {
        return getVipPriceList().get(vip_price_index - 1).price;
    }

    public float getVipPrice() {
        return getSingleVipPrice() * num;
    }

    /**
     * True only for a non-gift line whose index is in 1..list size; index 2 with three member
     * prices selects the second entry.
     */
    public boolean useVipPrice() {
        if (isGift()) return false;
        if (vip_price_index <= 0) return false;
        return vip_price_index - 1 < getVipPriceList().size();
    }

    public boolean hasVipPrice() {
        return getVipPriceList().size() > 0;
    }

    /**
     * Copies the business fields into a fresh instance. The package is deep-copied through
     * Package.copy, while the Flavor objects are shared. myId, order, orderId, createTime and
     * staff_id stay at their defaults.
     */
    public OrderPro copy() {
        OrderPro pro = new OrderPro();

        pro.id = id;
        pro.status = status;
        pro.price = price;
        pro.name = name;
        pro.num = num;
        pro.remark = remark;
        pro.is_present = is_present;
        pro.discount = discount;
        pro.type = type;
        pro.style_id = style_id;
        // isCombo has already loaded mPackage through getPackage, so mPackage is non-null here.
        if (isCombo()) {
            pro.setPackage(mPackage.copy());
        }
        pro.discount_status = discount_status;
        pro.cateId = cateId;
        pro.proid = proid;
        pro.retreatNumber = retreatNumber;
        pro.unit_name = unit_name;
        pro.saleRemark = saleRemark;
        pro.flavors.addAll(flavors);
        pro.flavor = flavor;

        pro.vip_price_json = vip_price_json;
        pro.vip_price_index = vip_price_index;

        return pro;
    }

    /**
     * Undiscounted total at the base price; it ignores member price, gift and status.
     */
    public float getTotalPrice() {
        return getOriginalPrice() * num;
    }

    /**
     * Returns a new list sorted by ascending cateId by swapping pairs, and leaves the input list
     * as it was. Lines with equal cateId may change their relative order.
     */
    public static ArrayList<OrderPro> sortProsByCate(ArrayList<OrderPro> prolist) {
        ArrayList<OrderPro> protmp = new ArrayList<>();
        protmp.addAll(prolist);

        for (int i = 0; i < protmp.size() - 1; i++) {
            for (int j = i + 1; j < protmp.size(); j++) {
                if (protmp.get(i).cateId > protmp.get(j).cateId) {
                    OrderPro tmp = protmp.get(i);
                    protmp.set(i, protmp.get(j));
                    protmp.set(j, tmp);
                }
            }
        }

        return protmp;
    }

    /**
     * A stored flavor string wins. Otherwise the selected names from every flavor group are joined
     * with single spaces, and an empty string is returned when none are selected.
     */
    public String getFlavorNames() {
        if (TextUtils.isEmpty(flavor)) {
            String flavorTmp = "";
            for (Flavor flavor : flavors) {
                for (FlavorName flavorName : flavor.nameList) {
                    if (flavorName.is_selected()) {
                        flavorTmp += flavorName.name + " ";
                    }
                }
            }

            // Drops the trailing space that the loop leaves.
            if (flavorTmp.length() > 0) {
                flavorTmp = flavorTmp.substring(0, flavorTmp.length() - 1);
            }
            return flavorTmp;
        } else {
            return flavor;
        }
    }

    /**
     * With price 20, no member price, discount 8 and num 3 this gives 20 * 0.8 * 3 = 48 before
     * DecimalUtil.trim; with a usable member price of 15 it gives 36.
     */
    public float getRealPrice() {
        if (isGift()) return 0;
        if (isCanceled()) return 0;

        float singlePrice = getOriginalPrice();
        if (useVipPrice()) {
            singlePrice = getSingleVipPrice();
        }

        //折扣率
        final float rate = discount * 0.1f;

        float sum = singlePrice * rate * num;

        return DecimalUtil.trim(sum);
    }

    /**
     * Per-unit form of getRealPrice: it uses the same gift, cancel and member-price rules but does
     * not multiply by num.
     */
    public float getSingleRealPrice() {
        if (isGift()) return 0;
        if (isCanceled()) return 0;

        float singlePrice = getOriginalPrice();
        if (useVipPrice()) {
            singlePrice = getSingleVipPrice();
        }

        //折扣率
        final float rate = discount * 0.1f;

        float sum = singlePrice * rate;

        return DecimalUtil.trim(sum);
    }

    /**
     * Savings against the list total, or against the member-price total when one applies. Price
     * 20, num 2 and discount 8 give 40 - 32 = 8; a gift or canceled line returns its whole total,
     * because getRealPrice is zero.
     */
    public float getCouponPrice() {
        float totalPrice = getTotalPrice();
        if (useVipPrice()) {
            totalPrice = getSingleVipPrice() * num;
        }

        return totalPrice - getRealPrice();
    }

    /**
     * Sets the quantity outright rather than adding to it.
     */
    public void setAddNum(float addNum) {
        this.num = addNum;
    }

    public boolean isCooked() {
        return status.equals(STATUS_COOKED);
    }

    public boolean isUnCooked() {
        return status.equals(STATUS_UNCOOKED);
    }

    public boolean isCanceled() {
        return status.equals(STATUS_CANCELED);
    }

    @Override
    public String toString() {
        return "OrderPro{" +
                ", name='" + name + '\'' +
                ", num=" + num +
                ", price=" + price +
                ", remark='" + remark + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * A null or empty type reads as the plain type.
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) return "普通";
        return type;
    }

    /**
     * Clears the back-reference to the order and calls compress on each flavor.
     */
    public void compress() {
        order = null;

        for (Flavor flavor : flavors) {
            flavor.compress();
        }
    }

    /**
     * Ignored when there are no member prices, so the index stays 0 and useVipPrice stays false.
     */
    public void setVipPriceIndex(int index) {
        if (hasVipPrice()) {
            vip_price_index = index;
        }
    }

    /**
     * Parses vip_price_json on the first call and caches the list. A later setVipPriceJson does
     * not reset the cache, so the list reflects the JSON as it was at the first read. Empty JSON,
     * or a parse that returns null, gives an empty list.
     */
    public ArrayList<VipPrice> getVipPriceList() {
        if (vipPriceTemp == null) {
            vipPriceTemp = new ArrayList<>();

            if (!TextUtils.isEmpty(vip_price_json)) {
                Type tt = new TypeToken<ArrayList<VipPrice>>() {
                }.getType();

                ArrayList<VipPrice> tmp = JsonUtil.fromJson(vip_price_json, tt);
                if (tmp != null) {
                    vipPriceTemp.addAll(tmp);
                }
            }
        }

        return vipPriceTemp;
    }

    /**
     * Null or empty input leaves the existing JSON in place; only the price and index of each
     * entry are copied before serializing.
     */
    public void setVipPriceJson(Collection<VipPrice> vipPriceList) {
        if (vipPriceList == null || vipPriceList.size() == 0) return;
        Collection<VipPrice> copied = new ArrayList<>();
        for (VipPrice vipPrice : vipPriceList) {
            VipPrice vp = new VipPrice();
            vp.price = vipPrice.price;
            vp.index = vipPrice.index;
            copied.add(vp);
        }


        vip_price_json = JsonUtil.toJson(copied);
    }

    private Package mPackage;

    /**
     * Parses package_json once into mPackage. On an exception the stack trace is printed and null
     * is returned, and the parse is tried again on the next call while mPackage stays null.
     */
    public Package getPackage() {
        if (mPackage == null) {
            try {
                mPackage = JsonUtil.fromJson(package_json, Package.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPackage;
    }

    /**
     * pkg.copy() runs first: it writes the groups into pkg.grplist_json and clears pkg's parsed
     * list, so the JSON stored in package_json carries the current groups.
     */
    public void setPackage(Package pkg) {
        mPackage = pkg.copy();
        package_json = JsonUtil.toJson(pkg);
    }

    public boolean isTemp() {
        return !TextUtils.isEmpty(type) && type.equals("临时菜");
    }

    /**
     * Draws a suffix from 1000 to 9998 (nextInt(8999) + 1000) and draws again while it appears in
     * lastAddProRandoms. The result is proid, then a yyyyMMddHHmmss timestamp, then the suffix, so
     * "12" becomes "12", 14 timestamp digits and, say, "4821".
     */
    public static String generateOrderProId(String proid) {
        String orderProId = new Random().nextInt(8999) + 1000 + "";
        //避免与最近生成的随机数重复
        while (lastAddProRandoms.contains(orderProId)) {
            orderProId = new Random().nextInt(8999) + 1000 + "";
        }
        // Each entry takes 5 characters. The 11th entry makes the record 55 long, and cutting the
        // first 30 characters drops six entries and leaves five.
        lastAddProRandoms = lastAddProRandoms + orderProId + ",";
        //只保留最近生成的随机数记录
        if (lastAddProRandoms.length() > 50) {
            lastAddProRandoms = lastAddProRandoms.substring(30, lastAddProRandoms.length());
        }

        proid += new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderProId;
        return proid;
    }
}
