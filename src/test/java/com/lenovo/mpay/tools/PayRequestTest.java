/*
 * Robolectric tests of PayRequest.genSignedUrlParamString. The string lists the parameters in key
 * order, URL-encoded, adds quantity=1 and cpprivatekey, and ends with an unencoded signvalue. Bad
 * order numbers, prices or keys make it return null.
 */
package com.lenovo.mpay.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    private static PayRequest request(String orderNo, int price) {
        PayRequest request = new PayRequest();
        request.addParam("appid", "app1");
        request.addParam("waresid", 3);
        request.addParam("exorderno", orderNo);
        request.addParam("price", price);
        request.addParam("cpprivateinfo", "info x");
        return request;
    }

    @Test
    public void buildsTheParamStringInKeyOrderWithTheSignValue() {
        String params = request("order-1", 600).genSignedUrlParamString("key/1");
        // The keys run alphabetically, with quantity=1 added though never set. "info x" is encoded
        // as info+x and "key/1" as key%2F1. signvalue joins waresid 3, "info x", "order-1", 600,
        // quantity 1 and "app1", without encoding.
        assertEquals("appid=app1&cpprivateinfo=info+x&cpprivatekey=key%2F1&exorderno=order-1&price=600"
                + "&quantity=1&waresid=3&signvalue=3info xorder-16001app1", params);
    }

    @Test
    public void refusesBadOrderNumbersPricesAndKeys() {
        StringBuilder longNo = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            longNo.append('1');
        }
        assertNull(request("", 1).genSignedUrlParamString("key"));
        assertNull(request(longNo.toString(), 1).genSignedUrlParamString("key"));
        // & and = would break the param string's own separators, and both are refused.
        assertNull(request("a&b", 1).genSignedUrlParamString("key"));
        assertNull(request("a=b", 1).genSignedUrlParamString("key"));
        assertNull(request("order", 2147484).genSignedUrlParamString("key"));
        // An empty signing key also yields null.
        assertNull(request("order", 1).genSignedUrlParamString(""));
    }
}
