/*
 * Envelope for a JSON page of TransactionsModel items under "data", with "links" and "meta" parsed
 * into Links and Meta. An absent key leaves its matching field null.
 */
package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class Data_TransactionsModel {

    @SerializedName("data")
    private ArrayList<TransactionsModel> data;

    @SerializedName("links")
    private Links links;

    @SerializedName("meta")
    private Meta meta;

    public final ArrayList<TransactionsModel> getData() {
        return this.data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final void setData(ArrayList<TransactionsModel> data) {
        this.data = data;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
