package com.lenovo.settings;

public final class ConfigHolder {
    private static ConfigHolder instance;

    static {
        // Created eagerly at class load, so getInstance never returns null and needs no lazy
        // check.
        instance = new ConfigHolder();
    }

    /**
     * Plain public fields that the setters only assign. simState is not set by the constructor, so
     * it starts at 0 like the other ints.
     */
    public String appName;
    public String imei;
    public String imsi;
    public int phoneType;
    public int simCount;
    public int simState;

    public ConfigHolder() {
        this.imei = null;
        this.imsi = null;
        this.phoneType = 0;
        this.simCount = 0;
    }

    public static synchronized ConfigHolder getInstance() {
        ConfigHolder configHolder;
        synchronized (ConfigHolder.class) {
            configHolder = instance;
        }
        return configHolder;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final void setSimState(int simState) {
        this.simState = simState;
    }

    public final void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public final void setSimCount(int simCount) {
        this.simCount = simCount;
    }
}
