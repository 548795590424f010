/*
 * A single instance stores four settings types as Gson JSON, each under its own SPUtils key. A
 * missing or empty key reads as null, and the getters replace that with a fresh default object.
 * Each getter parses anew, so callers receive their own copy, and changes last only after passing
 * it to the matching update. The device config is never stored and is always a new default.
 */
package com.ke51.roundtable.vice.util;

import android.text.TextUtils;

import com.ke51.roundtable.vice.bean.setting.AutoConfirm;
import com.ke51.roundtable.vice.bean.setting.AutoErase;
import com.ke51.roundtable.vice.bean.setting.AutoScales;
import com.ke51.roundtable.vice.bean.setting.TicketConfig;
import com.ke51.roundtable.vice.bean.setting.ViceDeviceConfig;

/**
 * 各项设置，以JSON存于SPUtils；未保存过的返回默认值
 */
public class SettingManager {

    private static final String SP_AUTO_CONFIRM = "SP_AUTO_CONFIRM";
    private static final String SP_AUTO_ERASE = "SP_AUTO_ERASE";
    private static final String SP_AUTO_SCALES = "SP_AUTO_SCALES";
    private static final String SP_TICKET_CONFIG = "SP_TICKET_CONFIG";

    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final SettingManager ourInstance = new SettingManager();

    public static SettingManager get() {
        return ourInstance;
    }

    private SettingManager() {
    }

    public AutoConfirm getAutoConfirm() {
        AutoConfirm setting = read(SP_AUTO_CONFIRM, AutoConfirm.class);
        return setting == null ? new AutoConfirm() : setting;
    }

    public AutoErase getAutoErase() {
        AutoErase setting = read(SP_AUTO_ERASE, AutoErase.class);
        return setting == null ? new AutoErase() : setting;
    }

    public AutoScales getAutoScales() {
        AutoScales setting = read(SP_AUTO_SCALES, AutoScales.class);
        return setting == null ? new AutoScales() : setting;
    }

    public TicketConfig getTicketConfig() {
        TicketConfig setting = read(SP_TICKET_CONFIG, TicketConfig.class);
        return setting == null ? new TicketConfig() : setting;
    }

    public ViceDeviceConfig getDeviceConfig() {
        return new ViceDeviceConfig();
    }

    public void update(AutoConfirm setting) {
        SPUtils.put(SP_AUTO_CONFIRM, JsonUtil.toJson(setting));
    }

    public void update(AutoErase setting) {
        SPUtils.put(SP_AUTO_ERASE, JsonUtil.toJson(setting));
    }

    public void update(AutoScales setting) {
        SPUtils.put(SP_AUTO_SCALES, JsonUtil.toJson(setting));
    }

    public void update(TicketConfig setting) {
        SPUtils.put(SP_TICKET_CONFIG, JsonUtil.toJson(setting));
    }

    private <T> T read(String key, Class<T> clazz) {
        String json = SPUtils.getString(key);
        if (TextUtils.isEmpty(json)) return null;
        // Malformed JSON makes Gson throw JsonSyntaxException, which reaches the getter's caller
        // unhandled.
        return JsonUtil.fromJson(json, clazz);
    }
}
