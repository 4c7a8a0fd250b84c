package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import x7.b_2;

/**
 * data and meta may be null. getData hands out the stored list itself, so changes made through it
 * are visible here.
 */
public final class Data_OrderModel {

    @b_2("data")
    private ArrayList<OrderModel> data;

    @b_2("links")
    private Links links;

    @b_2("meta")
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
