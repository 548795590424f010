/*
 * Binds the inherited dao operations to the Product table and adds no queries of its own.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Product;

public class ProductDao extends BaseDao<Product> {
    private static final String TAG = ProductDao.class.getName();

    @Override
    Class getTableClass() {
        return Product.class;
    }




}
