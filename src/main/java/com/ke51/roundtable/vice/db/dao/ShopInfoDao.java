/*
 * Keeps the shop info result as one JSON string in the ShopInfoContent table. setShopInfo deletes
 * every row and then inserts one row holding the serialized result, and getShopinfoData reads the
 * content of the first row.
 */
package com.ke51.roundtable.vice.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.bean.ShopInfoContent;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.sql.SQLException;

@DatabaseTable
public class ShopInfoDao extends BaseDao<ShopInfoContent> {
    @Override
    Class getTableClass() {
        return ShopInfoContent.class;
    }

    public void setShopInfo(ShopInfoResult result) {
        try {
            // A delete with no where clause empties the table first, so after a successful call
            // the table holds a single row.
            DeleteBuilder builder = dao.deleteBuilder();
            builder.delete();
            ShopInfoContent shopInfoContent = new ShopInfoContent();
            shopInfoContent.content = JsonUtil.toJson(result);
            add(shopInfoContent);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public String getShopinfoData() {
        try {
            return ((ShopInfoContent) dao.queryBuilder().queryForFirst()).content;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the query throws.
        return "";
    }
}
