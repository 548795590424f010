/*
 * Binds BaseDao's generic operations to the Flavor entity.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Flavor;

public class FlavorDao extends BaseDao<Flavor> {

    @Override
    Class getTableClass() {
        return Flavor.class;
    }

}
