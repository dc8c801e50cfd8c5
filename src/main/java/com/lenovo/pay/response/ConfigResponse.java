/*
 * Parses the configuration reply into version strings, a string map of settings, goods and pay
 * channel lists, user details and activity details. parse must run first: the base parse sets
 * resultCode and body, and only a zero resultCode with a body leads on to the field reads. The
 * other methods read the lists that parse built. Channels can also be loaded from saved JSON text
 * through setChannelList, and they are split by bit flags in their visible value.
 */
package com.lenovo.pay.response;

import android.text.TextUtils;

import com.lenovo.pay.model.FeeItem;
import com.lenovo.pay.model.PayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponse extends BaseResponse {

    private String configVer;
    private String appConfigVer;
    private String appName;

    /**
     * Stays null until a parse whose body has configList.
     */
    private HashMap<String, String> configList = null;
    private ArrayList<FeeItem> goodsList = new ArrayList<FeeItem>();
    /**
     * Null until parse finds channelList or setChannelList parses its text; both channel filters
     * iterate it, so one of these must have set it first.
     */
    private ArrayList<PayChannel> channelList;
    private ActivityInfo activityInfo;
    private UserInfo userInfo;

    public String getConfigVer() {
        return configVer;
    }

    public String getAppConfigVer() {
        return appConfigVer;
    }

    public String getAppName() {
        return appName;
    }

    public HashMap<String, String> getConfigList() {
        return configList;
    }

    /**
     * goodsList is replaced only by parse when the body carries goodsList and is empty until then.
     * Returns the first item whose fee id equals goodsId, or null when none does.
     */
    public FeeItem findGoodsById(int goodsId) {
        Iterator<FeeItem> iter = goodsList.iterator();
        while (iter.hasNext()) {
            FeeItem item = iter.next();
            if (item.getFeeId() == goodsId) {
                return item;
            }
        }
        return null;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public ActivityInfo getActivityInfo() {
        return this.activityInfo;
    }

    /**
     * Builds one FeeItem per array element; every element must be a JSON object, or getJSONObject
     * throws and the whole parse stops.
     */
    private static ArrayList<FeeItem> parseGoodsList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            throw new JSONException("JSONArray is null");
        }

        ArrayList<FeeItem> list = new ArrayList<FeeItem>();
        int feeCnt = jsonArray.length();
        for (int i = 0; i < feeCnt; i++) {
            FeeItem item = new FeeItem();
            item.fromJson(jsonArray.getJSONObject(i));
            list.add(item);
        }

        return list;
    }

    /**
     * Works like parseGoodsList but builds PayChannel items, and it too reports a null array as a
     * JSONException.
     */
    private static ArrayList<PayChannel> parseChannelList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            throw new JSONException("JSONArray is null");
        }

        ArrayList<PayChannel> list = new ArrayList<PayChannel>();
        int channelCnt = jsonArray.length();
        for (int i = 0; i < channelCnt; i++) {
            PayChannel item = new PayChannel();
            item.fromJson(jsonArray.getJSONObject(i));
            list.add(item);
        }

        return list;
    }

    @Override
    public void parse(String jsonString) throws JSONException {
        super.parse(jsonString);

        if (resultCode != 0) {
            return;
        }

        if (body == null) {
            throw new JSONException("body is null");
        }

        if (!body.isNull("configVer")) {
            configVer = body.getString("configVer");
        }
        if (!body.isNull("appConfigVer")) {
            appConfigVer = body.getString("appConfigVer");
        }
        if (!body.isNull("appName")) {
            appName = body.getString("appName");
        }

        if (body.has("configList")) {
            JSONObject configJSONObj = body.getJSONObject("configList");
            this.configList = new HashMap<String, String>();
            Iterator itr = configJSONObj.keys();
            while (itr.hasNext()) {
                String key = (String) itr.next();
                // Each value is stored as its toString text, so the number 5 becomes "5" and a
                // nested object becomes its JSON text.
                String value = configJSONObj.get(key).toString();
                configList.put(key, value);
            }
        }

        if (body.has("goodsList")) {
            this.goodsList = ConfigResponse.parseGoodsList(body.getJSONArray("goodsList"));
        }

        if (body.has("channelList")) {
            this.channelList = ConfigResponse.parseChannelList(body.getJSONArray("channelList"));
        }

        // Every parse that gets this far replaces userInfo and activityInfo with new objects, so
        // their getters return non-null afterwards even when the body lacks these keys.
        this.userInfo = new UserInfo();
        if (body.has("userInfo")) {
            JSONObject userJSON = body.getJSONObject("userInfo");
            if (userJSON != null) {
                // These are the same keys UserInfo.parse reads; isActive sets the account status.
                if (!userJSON.isNull("userType")) {
                    userInfo.setUserType(userJSON.getInt("userType"));
                }
                if (!userJSON.isNull("isActive")) {
                    userInfo.setAccountStatus(userJSON.getInt("isActive"));
                }
                if (!userJSON.isNull("balance")) {
                    userInfo.setBalance(userJSON.getInt("balance"));
                }
                if (!userJSON.isNull("userID")) {
                    userInfo.setUserId(userJSON.getString("userID"));
                }
            }
        }

        this.activityInfo = new ActivityInfo();
        if (body.has("activityInfo")) {
            JSONObject orderJSON = body.getJSONObject("activityInfo");
            if (orderJSON != null) {
                // Any activityInfo object marks the activity present, whichever of the fields below it
                // holds.
                activityInfo.markPresent();
                if (!orderJSON.isNull("description")) {
                    String detailString = orderJSON.getString("description");
                    if (!TextUtils.isEmpty(detailString)) {
                        // description holds three parts separated by '@'
                        String[] descStrings = detailString.split("@");
                        // For example, "Sale@Today@Half price" sets the title, content title and
                        // content. "A@B", or "A@B@" (split drops trailing empty parts), sets none
                        // of them.
                        if (descStrings.length == 3) {
                            activityInfo.setTitle(descStrings[0]);
                            activityInfo.setContentTitle(descStrings[1]);
                            activityInfo.setContent(descStrings[2]);
                        }
                    }
                }
                if (!orderJSON.isNull("name")) {
                    activityInfo.setName(orderJSON.getString("name"));
                }
                if (!orderJSON.isNull("startDate")) {
                    activityInfo.setStartDate(orderJSON.getLong("startDate"));
                }
                if (!orderJSON.isNull("endDate")) {
                    activityInfo.setEndDate(orderJSON.getLong("endDate"));
                }
                if (!orderJSON.isNull("sysDate")) {
                    activityInfo.setSysDate(orderJSON.getLong("sysDate"));
                }
                if (!orderJSON.isNull("activityId")) {
                    activityInfo.setActivityId(orderJSON.getString("activityId"));
                }
            }
        }
    }

    /**
     * Null or empty text leaves channelList unchanged; malformed JSON is printed and also leaves
     * it unchanged.
     */
    public void setChannelList(String channelListJson) {
        if (!TextUtils.isEmpty(channelListJson)) {
            try {
                channelList = ConfigResponse.parseChannelList(new JSONArray(channelListJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads channelList from the last parsed body, not from the field, so a list given to
     * setChannelList is not reflected here. When the body has no array under that key, the
     * exception is printed and null is returned.
     */
    public String getChannelListJson() {
        String rst = null;
        try {
            JSONArray channelArray = body.getJSONArray("channelList");
            rst = channelArray.toString();
            rst = body.getString("channelList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * Keeps channels whose visible value has bit 0x01 set; a channel with visible 3 also appears
     * in getSpecialChannels.
     */
    public ArrayList<PayChannel> getNormalChannels() {
        ArrayList<PayChannel> result = new ArrayList<PayChannel>();
        for (PayChannel pay : channelList) {
            if ((pay.getVisible() & 0x01) > 0) {
                result.add(pay);
            }
        }
        return result;
    }

    /**
     * Keeps channels whose visible value has bit 0x02 set, for example 2 or 3.
     */
    public ArrayList<PayChannel> getSpecialChannels() {
        ArrayList<PayChannel> result = new ArrayList<PayChannel>();
        for (PayChannel pay : channelList) {
            if ((pay.getVisible() & 0x02) > 0) {
                result.add(pay);
            }
        }
        return result;
    }
}
