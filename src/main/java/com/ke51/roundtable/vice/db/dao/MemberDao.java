/*
 * Binds BaseDao's generic operations to the Member entity.
 */
package com.ke51.roundtable.vice.db.dao;

import com.ke51.roundtable.vice.bean.Member;

public class MemberDao extends BaseDao<Member> {

    @Override
    Class getTableClass() {
        return Member.class;
    }

}
