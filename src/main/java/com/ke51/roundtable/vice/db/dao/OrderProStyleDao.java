/*
 * Binds BaseDao to ProStyle, the class DaoManager also keys ProStyleDao under.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.ProStyle;

public class OrderProStyleDao  extends BaseDao<ProStyle> {

    @Override
    Class getTableClass() {
        return ProStyle.class;
    }


}
