/*
 * Holds process-wide account and payment values (token, user id, charge, cash back, balance) in
 * one eagerly created instance that callers read and write through getInstance. The setters only
 * assign, with no checks and no locking on the fields.
 */
package com.lenovo.settings;

public final class ConfigHolder {
    private static ConfigHolder instance;

    static {
        // Created when the class is initialized, so getInstance never returns null.
        instance = new ConfigHolder();
    }

    /**
     * Plain public fields that the setters only assign. balance is not set by the constructor, so
     * it starts at 0 like the other ints.
     */
    public String appName;
    public String stToken;
    public String userId;
    public int charge;
    public int cashBack;
    public int balance;

    /**
     * The constructor is public, so other code can create instances separate from the shared one.
     */
    public ConfigHolder() {
        this.stToken = null;
        this.userId = null;
        this.charge = 0;
        this.cashBack = 0;
    }

    public static synchronized ConfigHolder getInstance() {
        ConfigHolder configHolder;
        synchronized (ConfigHolder.class) {
            configHolder = instance;
        }
        return configHolder;
    }

    public final void setStToken(String stToken) {
        this.stToken = stToken;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setBalance(int balance) {
        this.balance = balance;
    }

    public final void setCharge(int charge) {
        this.charge = charge;
    }

    public final void setCashBack(int cashBack) {
        this.cashBack = cashBack;
    }
}
