/*
 * Binds the inherited dao operations to the VipPrice table and adds nothing else.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.VipPrice;

public class VipPriceDao extends BaseDao<VipPrice> {
    @Override
    Class getTableClass() {
        return VipPrice.class;
    }
}
