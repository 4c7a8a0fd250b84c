/*
 * Envelope for a JSON page whose "data" array becomes StoreModel items and whose "meta" object
 * becomes Meta. Gson fills the fields by reflection, so the setters matter only for instances
 * built in code.
 */
package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class Data_StoreModel {

    @SerializedName("data")
    private ArrayList<StoreModel> data;

    @SerializedName("links")
    private Links links;

    @SerializedName("meta")
    private Meta meta;

    public final ArrayList<StoreModel> getData() {
        return this.data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final void setData(ArrayList<StoreModel> data) {
        this.data = data;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
