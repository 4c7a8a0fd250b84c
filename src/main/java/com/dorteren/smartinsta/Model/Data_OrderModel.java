/*
 * Has the same envelope shape as the other Data_ classes, with "data" parsed into OrderModel
 * items. getData returns null when that key is absent, so check it before iterating.
 */
package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class Data_OrderModel {

    @SerializedName("data")
    private ArrayList<OrderModel> data;

    @SerializedName("links")
    private Links links;

    @SerializedName("meta")
    private Meta meta;

    public final ArrayList<OrderModel> getData() {
        return this.data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final void setData(ArrayList<OrderModel> data) {
        this.data = data;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
