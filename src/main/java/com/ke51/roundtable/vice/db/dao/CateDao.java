package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Cate;

/**
 * DAO for Cate rows; all behaviour comes from BaseDao.
 */
public class CateDao extends BaseDao<Cate> {

    private static final String TAG = CateDao.class.getName();

    @Override
    Class getTableClass() {
        return Cate.class;
    }


}
