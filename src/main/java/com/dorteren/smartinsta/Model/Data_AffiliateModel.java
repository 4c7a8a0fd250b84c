/*
 * Wraps one JSON response whose "data" array Gson turns into an ArrayList of AffiliateModel,
 * alongside "links" and "meta" objects parsed into Links and Meta. A missing "data" key leaves the
 * list null, not empty.
 */
package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class Data_AffiliateModel {

    @SerializedName("data")
    private ArrayList<AffiliateModel> data;

    @SerializedName("links")
    private Links links;

    @SerializedName("meta")
    private Meta meta;

    public final ArrayList<AffiliateModel> getData() {
        return this.data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final void setData(ArrayList<AffiliateModel> data) {
        this.data = data;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
