/*
 * Answers permission checks and discount or fraction limits through one shared instance by passing
 * each call straight to ShopInfoUtils.get(), so it keeps no state of its own.
 */
package com.ke51.roundtable.vice.util;

public class AuthManager {
    private static final AuthManager ourInstance = new AuthManager();
    public static AuthManager get() {
        return ourInstance;
    }
    private AuthManager() {}
    public boolean able(String auth) {
        return ShopInfoUtils.get().able(auth);
    }
    public boolean unable(String auth) {
        return !ShopInfoUtils.get().able(auth);
    }
    public float getMinDiscount() {
        return ShopInfoUtils.get().getMinDiscount();
    }
    public float getMaxFraction() {
        return ShopInfoUtils.get().getMaxFraction();
    }
}
