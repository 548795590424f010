/*
 * Holds device settings. The constructor switches auto_confirm on and gives password a non-null
 * default.
 */
package com.ke51.roundtable.vice.bean.setting;

public class ViceDeviceConfig {
    public boolean auto_confirm; //自动上菜
    public String password;

    public ViceDeviceConfig(){
        auto_confirm = true;
        password = "";
    }
}
