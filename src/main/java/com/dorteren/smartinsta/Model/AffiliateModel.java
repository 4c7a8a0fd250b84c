/*
 * Holds one element of the "data" array in Data_AffiliateModel. Gson fills each private field by
 * reflection from the JSON key in its @SerializedName, and the accessors only read or replace
 * those fields, with no checks or conversion.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class AffiliateModel {

    /**
     * Kept as the raw JSON text, and no date parsing happens here.
     */
    @SerializedName("created_at")
    private String created_at;

    /**
     * Boxed Integer, so a missing or null "gift_amount" key leaves it null, and unboxing it into
     * an int then throws NullPointerException.
     */
    @SerializedName("gift_amount")
    private Integer gift_amount;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("user_family")
    private String user_family;

    @SerializedName("user_name")
    private String user_name;

    public final String getCreated_at() {
        return created_at;
    }

    public final Integer getGift_amount() {
        return gift_amount;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getUser_family() {
        return user_family;
    }

    public final String getUser_name() {
        return user_name;
    }

    public final void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public final void setGift_amount(Integer gift_amount) {
        this.gift_amount = gift_amount;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setUser_family(String user_family) {
        this.user_family = user_family;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
