/*
 * Binds the inherited dao operations to the TableGroup table and adds nothing else.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.TableGroup;

public class TableGroupDao extends BaseDao<TableGroup> {
    @Override
    Class getTableClass() {
        return TableGroup.class;
    }
}
