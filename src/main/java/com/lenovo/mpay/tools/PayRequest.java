/*
 * Builds the query string for an order. Parameters collect in a TreeMap, so keys come out in
 * alphabetical order. genSignedUrlParamString checks the order number, price and key, then writes
 * every entry URL-encoded as key=value& and ends with signvalue. Any failed check logs and returns
 * null.
 */
package com.lenovo.mpay.tools;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PayRequest {
    private Map params = new TreeMap();

    public void addParam(String argName, Object argValue) {
        if (null != argName) {
            this.params.put(argName, argValue);
        }
    }

    public String genSignedUrlParamString(String cpPrivkey) {
    	 // The key is stored before any check, so it stays in the map even when null is returned,
    	 // and it is written into the output like the other entries.
    	 this.params.put("cpprivatekey", cpPrivkey);
    	  String exorderno = (String) this.params.get("exorderno");
          if (TextUtils.isEmpty(exorderno)) {
              Log.e("PayRequest", "外部订单号不能为空");
              return null;
          }
          if (exorderno.length() > 50) {
              Log.e("PayRequest", "外部订单号长度不能超过50位");
              return null;
          }
          //支付的外部订单号中不能包含&和=
          if (exorderno.contains("=") || exorderno.contains("&")) {
              Log.e("PayRequest", "外部订单号不能包含=和&");
              return null;
          }
          // price must have been added as an Integer; the cast and unboxing depend on it.
          int price = (Integer) this.params.get("price");
          //支付金额的上限为2147483
          if (price > 2147483) {
              Log.e("PayRequest", "订单支付金额过大，请检查金额");
              return null;
          } 
          StringBuilder valueString = new StringBuilder();

          if (TextUtils.isEmpty(cpPrivkey)) {
              Log.e("PayRequest", "商品私钥为空，请检查!!");
              return null;
          }
          Map map = params;
          StringBuilder str = new StringBuilder();
          // Concatenating a missing entry yields the text null, which the next check turns into an
          // empty string.
          String privateinfo = "" + map.get("cpprivateinfo");
          if (TextUtils.isEmpty(privateinfo) || privateinfo.equalsIgnoreCase("null")) {
              privateinfo = "";
          }
          // Forced to 1 and stored, so quantity also appears among the written pairs.
          map.put("quantity", 1);
          // Example: waresid 5, no private info, exorderno A1, price 100, quantity 1 and appid 9
          // give 5A110019.
          str.append(map.get("waresid"))
                  .append(privateinfo)
                  .append(map.get("exorderno"))
                  .append(map.get("price"))
                  .append(map.get("quantity"))
                  .append(map.get("appid"));
          String unsignValue = str.toString();
          //待签名数据串：依次拼接[waresid][cpprivateinfo][exorderno][price][quantity][appid]
          Log.e("PayRequest", "unsignValue: " + unsignValue);
        
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = this.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Every stored value must be non-null, since toString is called on it.
            String value = this.params.get(key).toString();
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append(key).append("=").append(value).append("&");
        }
        // The concatenation is appended as it is, without URL encoding.
        stringBuilder.append("signvalue=").append(unsignValue);
        return stringBuilder.toString();
    }


}
