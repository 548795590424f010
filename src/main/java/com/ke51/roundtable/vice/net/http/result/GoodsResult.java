/*
 * Response carrying category and product lists; both stay null unless assigned, unlike lists
 * initialised empty elsewhere.
 */
package com.ke51.roundtable.vice.net.http.result;

import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;

import java.util.ArrayList;

public class GoodsResult extends BaseResult {
    public ArrayList<Cate> catelist;
    public ArrayList<Product> prolist;
}
