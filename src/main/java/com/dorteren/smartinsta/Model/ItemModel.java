package com.dorteren.smartinsta.Model;

import x7.b_2;

/**
 * min and max are strings while rate is a Double, so bounds must be parsed before any numeric
 * comparison. A null or non-numeric value fails at that parse, not here.
 */
public final class ItemModel {

    @b_2("category")
    private String category;

    /**
     * The field name desc differs from its annotation string description. The getter and setter
     * follow the field name.
     */
    @b_2("description")
    private String desc;

    @b_2("id")
    private String id;

    @b_2("max")
    private String max;

    @b_2("min")
    private String min;

    @b_2("name")
    private String name;

    @b_2("rate")
    private Double rate;

    @b_2("service")
    private String service;

    @b_2("type")
    private String type;

    public final String getCategory() {
        return this.category;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMax() {
        return this.max;
    }

    public final String getMin() {
        return this.min;
    }

    public final String getName() {
        return this.name;
    }

    public final Double getRate() {
        return this.rate;
    }

    public final String getService() {
        return this.service;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMax(String max) {
        this.max = max;
    }

    public final void setMin(String min) {
        this.min = min;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRate(Double rate) {
        this.rate = rate;
    }

    public final void setService(String service) {
        this.service = service;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
