/*
 * Holds one element of Data_TransactionsModel's "data" array: an Integer amount and four strings,
 * each filled by Gson from the key in its @SerializedName.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class TransactionsModel {

    /**
     * A non-integer JSON amount such as 9.99 makes Gson fail the parse instead of rounding.
     */
    @SerializedName("amount")
    private Integer amount;

    @SerializedName("created_at")
    private String created_at;

    /**
     * payed_at comes from a separate key from created_at and is null when absent. Both stay as raw
     * text, with no date parsing.
     */
    @SerializedName("payed_at")
    private String payed_at;

    @SerializedName("status")
    private String status;

    @SerializedName("tracking_code")
    private String tracking_code;

    public final Integer getAmount() {
        return this.amount;
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final String getPayed_at() {
        return this.payed_at;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTracking_code() {
        return this.tracking_code;
    }

    public final void setAmount(Integer amount) {
        this.amount = amount;
    }

    public final void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public final void setPayed_at(String payed_at) {
        this.payed_at = payed_at;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }
}
