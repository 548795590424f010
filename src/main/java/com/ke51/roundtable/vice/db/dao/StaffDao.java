/*
 * Binds the inherited dao operations to the Staff table and adds nothing else.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Staff;

public class StaffDao extends BaseDao<Staff> {
    @Override
    Class getTableClass() {
        return Staff.class;
    }
}
