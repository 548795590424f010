/*
 * Generic base for ORMLite data-access objects. Each subclass names its entity class through
 * getTableClass, and the constructor uses that class to fetch a Dao keyed by Integer ids from the
 * shared DatabaseHelper. The public methods wrap create, query, update and delete calls on that
 * dao. Some return -1 or skip the work when dao is null, while others call dao directly. Depending
 * on the method, SQLExceptions are either rethrown, or printed and turned into null or a no-op.
 */
package com.ke51.roundtable.vice.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDao<T> {

    protected DatabaseHelper helper;
    protected Dao<T, Integer> dao;

    /**
     * The constructor calls this, so an override runs before the subclass's instance fields are
     * initialized and must not depend on them.
     */
    abstract Class getTableClass();

    public BaseDao() {
        helper = DatabaseHelper.getInstance(App.getAppContext());
        // If getInstance returns null, dao stays null, and the null-checking methods below then
        // return -1 or do nothing.
        if (helper != null) {
            dao = helper.getDao(getTableClass());
        }
    }

    public int add(T t) throws SQLException {
        dao.create(t);
        // Returns the id value ORMLite extracts from t after the insert, so t must carry its id
        // once create returns.
        return dao.extractId(t);
    }

    public int add(List<T> list) throws SQLException {
        if (null != dao) {
            // Returns the row count ORMLite reports as created; -1 marks the no-dao case.
            return dao.create(list);
        } else {
            return -1;
        }
    }

    public int add(Collection<T> list) throws SQLException {
        if (null != dao) {
            return dao.create(list);
        } else {
            return -1;
        }
    }

    public T queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteAll() throws SQLException {
        if (null != dao) {
            // With no where clause, this builder deletes every row in the table.
            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        }
    }


    public void deleteById(int id) {
        if (null != dao) {
            try {
                dao.deleteById(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(T t) {
        if (null != dao) {
            try {
                dao.delete(t);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(List<T> list) {
        if (null != dao) {
            try {
                dao.delete(list);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(Collection<T> list) {
        if (null != dao) {
            try {
                dao.delete(list);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public int update(T t) throws SQLException {
        if (null != dao) {
            return dao.update(t);
        } else {
            return -1;
        }
    }

    public ArrayList<T> queryAll() {
        List<T> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On SQLException list is still null, so null is returned; otherwise the cast requires
        // queryForAll to have produced an ArrayList.
        return (ArrayList<T>) list;
    }

    /**
     * Replaces the table contents by deleting all rows and then inserting the list. If the insert
     * throws, the table stays emptied.
     */
    public void sync(List<T> list) throws SQLException {
        deleteAll();
        add(list);
    }


    public void update(List<T> list) throws SQLException {
        for (T t : list) {
            dao.update(t);
        }
    }

    public void update(T... list) throws SQLException {
        for (T t : list) {
            dao.update(t);
        }
    }

    public void update(Collection<T> list) throws SQLException {
        for (T t : list) {
            // Null elements are skipped here, unlike in the List and varargs overloads.
            if (null != t) {
                dao.update(t);
            }
        }
    }

    /**
     * The first SQLException ends the loop, so earlier elements stay written and later ones are
     * not attempted.
     */
    public void createOrUpdate(T... list) {
        try {
            for (T t : list) {
                dao.createOrUpdate(t);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void createOrUpdate(List<T> list) throws SQLException {
        for (T t : list) {
            dao.createOrUpdate(t);
        }
    }

    public void createOrUpdate(Collection<T> list) throws SQLException {
        for (T t : list) {
            dao.createOrUpdate(t);
        }
    }


}
