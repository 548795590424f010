/*
 * Looks up product style rows through the inherited dao, returning null for a -1 id or a failed
 * query.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.ProStyle;

import java.sql.SQLException;
import java.util.List;

//规格Dao

public class ProStyleDao extends BaseDao<ProStyle>  {



    @Override
    Class getTableClass() {
        return ProStyle.class;
    }


    public ProStyle queryForProId(String proId) {

        // parseInt runs outside the try, so a null or non-numeric proId throws
        // NumberFormatException to the caller, while "-1" returns null without a query.
        if (Integer.parseInt(proId) == -1) {
            return null;
        }
        try {
            // Matches the cateId column, not product_id, and returns only the first match.
            return (ProStyle) dao.queryBuilder().where().eq("cateId", Integer.parseInt(proId)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ProStyle> queryListForProId(int ProId) {
        try {

            return   dao.queryBuilder().where().eq("product_id", ProId).query();

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

}
