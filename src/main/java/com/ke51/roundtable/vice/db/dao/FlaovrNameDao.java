/*
 * Binds BaseDao's generic operations to the FlavorName entity.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.FlavorName;

public class FlaovrNameDao extends BaseDao<FlavorName> {
    @Override
    Class getTableClass() {
        return FlavorName.class;
    }
}
