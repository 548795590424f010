/*
 * Caches the categories and their products from the local database on first use. A flat product
 * list and an id-to-product map are built from the same product objects. getProList, getCates and
 * getProduct hand out the cached objects themselves, while getProCopy and keyword search return
 * copies.
 */
package com.ke51.roundtable.vice;

import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.db.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 临时缓存商品
 */
public class Global {

    private static ArrayList<Product> proList;
    private static ArrayList<Cate> cates;
    private static HashMap<Integer,Product> proMap;

    //获取商品列表
    public static ArrayList<Product> getProList() {
        if(proList == null){
            load();
        }
        return proList;
    }

    //获取分类列表
    public static ArrayList<Cate> getCates() {
        if(cates == null){
            load();
        }
        return cates;
    }

    //获取商品信息
    public static Product getProduct(int id) {
        if(proMap == null){
            load();
        }
        return proMap.get(id);
    }

    //获取商品信息
    public static Product getProCopy(int id) {
        if(proMap == null){
            load();
        }
        Product product = proMap.get(id);
        if(product != null){
            return product.copy();
        }
        return null;
    }

    /**
     * Rebuilds all three caches together, so any one null field triggers it. A product id found in
     * two categories appears twice in the list, but the map keeps the later one.
     */
    private static void load(){
        proList = new ArrayList<>();
        proMap = new HashMap<>();
        cates = DaoManager.get().getCateDao().queryAll();
        for(Cate cate : cates){
            Collection<Product> pros = cate.pros;
            proList.addAll(pros);
            for(Product product : pros){
                proMap.put(product.id,product);
            }
        }
    }

    /**
     * 通过关键词查找商品
     */
    public static ArrayList<Product> getProsByKeyword(String k) {

        ArrayList<Product> list = new ArrayList<Product>();
        //匹配名称，拼音，条码
        for(Product pro : Global.getProList()){
            // Name and bar code match case-sensitively. Pinyin matches "HGR" or "hgr" against
            // "hgr", but not "Hgr". An empty k matches every product.
            if( pro.name.contains(k) || pro.cn_py.toUpperCase().contains(k) || pro.cn_py.toLowerCase().contains(k) || pro.bar_code.contains(k) ) {
                list.add(pro.copy());
            }
        }

        return list;
    }
}
