package com.dorteren.smartinsta.Model;

import java.util.ArrayList;

import x7.b_2;

/**
 * data and meta may be null. getData returns the stored list itself, not a copy, so changes to it
 * are shared.
 */
public final class Data_TransactionsModel {

    @b_2("data")
    private ArrayList<TransactionsModel> data;

    @b_2("links")
    private Links links;

    @b_2("meta")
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
