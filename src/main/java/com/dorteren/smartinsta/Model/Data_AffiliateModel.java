package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import x7.b_2;

/**
 * data and meta may be null. getData returns the stored list itself, not a copy, so edits to it
 * change this object.
 */
public final class Data_AffiliateModel {

    @b_2("data")
    private ArrayList<AffiliateModel> data;

    @b_2("links")
    private Links links;

    @b_2("meta")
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
