/*
 * Serves Package rows and adds a lookup by the proid column.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Package;

import java.sql.SQLException;

public class PackageDao extends BaseDao<Package> {

    @Override
    Class getTableClass() {
        return Package.class;
    }

    /**
     * Returns the first Package whose proid equals the argument, or null if none matches or the
     * query throws.
     */
    public Package queryByProId(String proid) {
        try {
            return dao.queryBuilder().where().eq("proid",proid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
