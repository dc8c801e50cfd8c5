/*
 * Holds a user's id, type, account status and balance. ConfigResponse fills an instance through
 * the setters from its userInfo object. parse reads the same keys from a reply's own body when
 * resultCode is zero, with isActive becoming the account status. Fields that are never read keep
 * their defaults of null or 0.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

public final class UserInfo extends BaseResponse {
    private String userId;
    private int userType;
    private int accountStatus;
    private int balance;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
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

        if (!body.isNull("userType")) {
            userType = body.getInt("userType");
        }
        if (!body.isNull("isActive")) {
            accountStatus = body.getInt("isActive");
        }
        if (!body.isNull("balance")) {
            balance = body.getInt("balance");
        }
        if (!body.isNull("userID")) {
            userId = body.getString("userID");
        }
    }

    /**
     * Calls the base toString before appending type, status and balance to the inherited buffer,
     * then returns the buffer's whole text.
     */
    @Override
    public String toString() {
        super.toString();
        buffer.append(" UserType:" + userType);
        buffer.append(" AccountStatus:" + accountStatus);
        buffer.append(" Balance:" + balance);
        return buffer.toString();
    }
}
