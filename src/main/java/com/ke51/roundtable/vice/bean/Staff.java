/*
 * Stores a staff account keyed by the server-side id. Permissions are stored as JSON text and
 * parsed into a cached list on the first getProcess_auth_list call.
 */
package com.ke51.roundtable.vice.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.util.JsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class Staff implements Serializable {

    @DatabaseField
    public String pwd;

    @DatabaseField
    public String name;

    @DatabaseField
    public String no;

    @DatabaseField
    public String tel;

    @DatabaseField
    public String process_auth_list_json = "";

    @DatabaseField(id = true)
    public String id;

    private List<Auth> process_auth_list;

    public Staff(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Staff() {

    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // Names of up to six characters are shown whole; an eight-character name becomes its first
        // six characters plus "..".
        if (name.length() < 7) {
            return name;
        }

        return name.substring(0, 6) + "..";
    }

    public List<Auth> getProcess_auth_list() {
        // Parses only once. After that the cached list is returned, even if process_auth_list_json
        // changes.
        if (process_auth_list == null && !TextUtils.isEmpty(process_auth_list_json)) {
            Type type = new TypeToken<ArrayList<Auth>>() {
            }.getType();
            process_auth_list = JsonUtil.fromJson(process_auth_list_json, type);
        }

        // An empty JSON string or a null parse result gives an empty list, which is cached.
        if (process_auth_list == null) {
            process_auth_list = new ArrayList<>();
        }

        return process_auth_list;
    }
}
