/*
 * Reports per-slot telephony data (SIM state, device id, subscriber id, operators, phone type,
 * cell location) on phones with one or two SIM slots, where the per-slot API differs by vendor. A
 * process-wide instance is built on the first getInstance call. It looks up the vendor helper
 * objects by reflection once and caches both slots' device ids. Most per-slot getters first check
 * the slot against the cached second device id. A single-SIM slot goes straight to the plain
 * TelephonyManager call, while a dual-SIM slot tries the MultiSIMUtils helper, then a "Gemini"
 * method, then a TelephonyManager overload taking the slot.
 */
package com.lenovo.lsf.telephony;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class MultiSimDeviceInfo {
    private static final String TAG = "MultiSIMDeviceInfo";
    /**
     * Shared instance, created lazily in getInstance and never replaced afterwards.
     */
    private static MultiSimDeviceInfo instance;
    private Context context;
    private String deviceIdOne;
    private String deviceIdTwo;
    /**
     * Set to -1 in the constructor and returned by getReadySimId when no slot is ready.
     */
    private int defaultSimId;
    private Object mtkTelephonyEx;
    /**
     * Result of the reflective MultiSIMUtils.getDefault call and may be null, in which case
     * callMultiSimUtils returns null and callers move on to the next source.
     */
    private Object multiSimUtils;
    private final int simIdOne;
    private final int simIdTwo;
    private TelephonyManager telephonyManager;

    private MultiSimDeviceInfo(Context context) {
        this.defaultSimId = -1;
        this.simIdOne = 0;
        this.simIdTwo = 1;
        // Keeping the application context stops the long-lived singleton from holding on to
        // whatever shorter-lived context the caller passed.
        this.context = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.multiSimUtils = ReflectionHelper.invokeStatic("android.provider.MultiSIMUtils", "getDefault", new Class[]{Context.class}, new Object[]{context});
        this.mtkTelephonyEx = ReflectionHelper.invokeStatic("com.mediatek.telephony.TelephonyManagerEx", "getDefault", null, new Object[0]);
        // These reads must come after multiSimUtils is assigned, because getDeviceIdForSim calls
        // through it. Whether deviceIdTwo ends up empty decides the single- or dual-SIM path for
        // every later call.
        this.deviceIdOne = getDeviceIdForSim(this.simIdOne);
        this.deviceIdTwo = getDeviceIdForSim(this.simIdTwo);
    }

    /**
     * Synchronization keeps two threads from building separate instances; after the first call the
     * context argument is ignored.
     */
    public static synchronized MultiSimDeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new MultiSimDeviceInfo(context);
        }
        return instance;
    }

    /**
     * Calls methodName(int) on the MultiSIMUtils helper and returns the raw result, or null when
     * there is no helper, so callers can fall back.
     */
    private Object callMultiSimUtils(String methodName, int simId) {
        if (this.multiSimUtils != null) {
            return ReflectionHelper.invoke(this.multiSimUtils, methodName, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        }
        return null;
    }

    // No second device id means a single-SIM device; only the first slot is valid then.
    private boolean isSingleSim(int simId) {
        // Example: with no second id, simId 0 gives true, but simId 1 gives false and also fails
        // isDualSim, so getters return their empty default for it.
        return TextUtils.isEmpty(this.deviceIdTwo) && simId == this.simIdOne;
    }

    /**
     * With a second id only slots 0 and 1 pass; for example simId 2 fails both checks.
     */
    private boolean isDualSim(int simId) {
        return !TextUtils.isEmpty(this.deviceIdTwo) && (simId == this.simIdOne || simId == this.simIdTwo);
    }

    // Tries the MultiSIMUtils API first, then the MediaTek "Gemini" and Android One variants.
    private int getSimState(int simId) {
        // When no source answers or the slot is invalid, the result is SIM_STATE_ABSENT.
        Integer state = null;
        if (isSingleSim(simId)) {
            state = this.telephonyManager.getSimState();
        } else if (isDualSim(simId)) {
            state = (Integer) callMultiSimUtils("getSimState", simId);
            if (state == null) {
                state = (Integer) ReflectionHelper.invoke(this.telephonyManager, "getSimStateGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
            }
            if (state == null) {
                state = (Integer) ReflectionHelper.invoke(this.telephonyManager, "getSimState", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
            }
        }
        if (state == null) {
            return TelephonyManager.SIM_STATE_ABSENT;
        }
        return state;
    }

    /**
     * Treats an empty string as missing for the first two sources, but the last
     * TelephonyManager.getDeviceId(int) result is returned as is, even when null or empty.
     */
    private String getDeviceIdForSim(int simId) {
        String result = null;
        String deviceId = (String) callMultiSimUtils("getDeviceId", simId);
        Log.d(TAG, "simId=" + simId + ", getDeviceId=" + deviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            result = deviceId;
        } else {
            deviceId = (String) ReflectionHelper.invoke(this.telephonyManager, "getDeviceIdGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
            Log.d(TAG, "simId=" + simId + ", MTK getDeviceIdGemini=" + deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            result = (String) ReflectionHelper.invoke(this.telephonyManager, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
            Log.d(TAG, "simId=" + simId + ", Android One getDeviceId=" + result);
        }
        return result;
    }

    public final int getReadySimId() {
        // Slot one wins if both are ready; the result is -1 when neither is.
        if (getSimState(this.simIdOne) == TelephonyManager.SIM_STATE_READY) {
            return this.simIdOne;
        }
        // Example: slot 0 absent and slot 1 ready gives 1; both absent gives defaultSimId, which
        // is -1.
        return getSimState(this.simIdTwo) == TelephonyManager.SIM_STATE_READY ? this.simIdTwo : this.defaultSimId;
    }

    /**
     * Unlike the string getters there is no third fallback, so the result is null for an invalid
     * slot or when neither dual-SIM source answers.
     */
    public final CellLocation getCellLocation(int simId) {
        CellLocation cellLocation = null;
        if (isSingleSim(simId)) {
            cellLocation = this.telephonyManager.getCellLocation();
            Log.d(TAG, "tm.getCellLocation=" + cellLocation);
        } else if (isDualSim(simId)) {
            cellLocation = (CellLocation) callMultiSimUtils("getCellLocation", simId);
            Log.d(TAG, "simId=" + simId + ", getCellLocation=" + cellLocation);
            if (cellLocation == null) {
                cellLocation = (CellLocation) ReflectionHelper.invoke(this.telephonyManager, "getCellLocationGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", MTK getCellLocationGemini=" + cellLocation);
            }
        }
        return cellLocation;
    }

    /**
     * Here an empty string, not only null, moves on to the next source, and the final value may
     * still be null or empty.
     */
    public final String getSubscriberId(int simId) {
        String subscriberId = null;
        if (isSingleSim(simId)) {
            subscriberId = this.telephonyManager.getSubscriberId();
            Log.d(TAG, "tm.getSubscriberId=" + subscriberId);
        } else if (isDualSim(simId)) {
            subscriberId = (String) callMultiSimUtils("getSubscriberId", simId);
            Log.d(TAG, "simId=" + simId + ", getSubscriberId=" + subscriberId);
            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = (String) ReflectionHelper.invoke(this.telephonyManager, "getSubscriberIdGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", MTK getSubscriberIdGemini=" + subscriberId);
            }
            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = (String) ReflectionHelper.invoke(this.telephonyManager, "getSubscriberId", new Class[]{Long.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", Android One getSubscriberId=" + subscriberId);
            }
        }
        return subscriberId;
    }

    /**
     * Same three-step fallback as getSubscriberId; an empty operator string counts as missing.
     */
    public final String getNetworkOperator(int simId) {
        String networkOperator = null;
        if (isSingleSim(simId)) {
            networkOperator = this.telephonyManager.getNetworkOperator();
            Log.d(TAG, "tm.getNetworkOperator=" + networkOperator);
        } else if (isDualSim(simId)) {
            networkOperator = (String) callMultiSimUtils("getNetworkOperator", simId);
            Log.d(TAG, "simId=" + simId + ", getNetworkOperator=" + networkOperator);
            if (TextUtils.isEmpty(networkOperator)) {
                networkOperator = (String) ReflectionHelper.invoke(this.telephonyManager, "getNetworkOperatorGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", MTK getNetworkOperatorGemini=" + networkOperator);
            }
            if (TextUtils.isEmpty(networkOperator)) {
                networkOperator = (String) ReflectionHelper.invoke(this.telephonyManager, "getNetworkOperator", new Class[]{Long.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", Android One getNetworkOperator=" + networkOperator);
            }
        }
        return networkOperator;
    }

    /**
     * Follows the same order and empty-string rule as getNetworkOperator, but asks for the SIM's
     * operator rather than the network's.
     */
    public final String getSimOperator(int simId) {
        String simOperator = null;
        if (isSingleSim(simId)) {
            simOperator = this.telephonyManager.getSimOperator();
            Log.d(TAG, "tm.getSimOperator=" + simOperator);
        } else if (isDualSim(simId)) {
            simOperator = (String) callMultiSimUtils("getSimOperator", simId);
            Log.d(TAG, "simId=" + simId + ", getSimOperator=" + simOperator);
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = (String) ReflectionHelper.invoke(this.telephonyManager, "getSimOperatorGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", MTK getSimOperatorGemini=" + simOperator);
            }
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = (String) ReflectionHelper.invoke(this.telephonyManager, "getSimOperator", new Class[]{Long.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", Android One getSimOperator=" + simOperator);
            }
        }
        return simOperator;
    }

    public final int getPhoneType(int simId) {
        // Only null, not zero, triggers each fallback. The result is PHONE_TYPE_NONE when nothing
        // answers.
        Integer phoneType = null;
        if (isSingleSim(simId)) {
            phoneType = this.telephonyManager.getPhoneType();
            Log.d(TAG, "tm.getPhoneType=" + phoneType);
        } else if (isDualSim(simId)) {
            phoneType = (Integer) callMultiSimUtils("getPhoneType", simId);
            Log.d(TAG, "simId=" + simId + ", getPhoneType=" + phoneType);
            if (phoneType == null) {
                phoneType = (Integer) ReflectionHelper.invoke(this.telephonyManager, "getPhoneTypeGemini", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", MTK getPhoneTypeGemini=" + phoneType);
            }
            if (phoneType == null) {
                phoneType = (Integer) ReflectionHelper.invoke(this.telephonyManager, "getPhoneType", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
                Log.d(TAG, "simId=" + simId + ", Android One getPhoneType=" + phoneType);
            }
        }
        if (phoneType == null) {
            return TelephonyManager.PHONE_TYPE_NONE;
        }
        return phoneType;
    }

    /**
     * Dual-SIM slots answer from the ids cached at construction, so a change after that is not
     * seen, while the single-SIM path reads the live value each time.
     */
    public final String getDeviceId(int simId) {
        if (isSingleSim(simId)) {
            String deviceId = this.telephonyManager.getDeviceId();
            Log.d(TAG, "tm.getDeviceId=" + deviceId);
            return deviceId;
        } else if (!isDualSim(simId)) {
            return null;
        } else {
            if (simId == this.simIdOne) {
                return this.deviceIdOne;
            }
            if (simId == this.simIdTwo) {
                return this.deviceIdTwo;
            }
            return null;
        }
    }
}
