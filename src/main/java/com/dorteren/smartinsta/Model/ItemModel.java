/*
 * Holds one item object read from JSON, mapped field by field through @SerializedName. min and max
 * are kept as strings, while rate is parsed as a Double.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class ItemModel {

    @SerializedName("category")
    private String category;

    /**
     * The JSON key is "description" but the field is desc, so the annotation string, not the field
     * name, must match the JSON.
     */
    @SerializedName("description")
    private String desc;

    @SerializedName("id")
    private String id;

    /**
     * min and max stay Strings, so a JSON number such as 100 reads back as "100". Parse them
     * before comparing, since "1000" sorts before "200" as text.
     */
    @SerializedName("max")
    private String max;

    @SerializedName("min")
    private String min;

    @SerializedName("name")
    private String name;

    /**
     * Both the JSON number 12.5 and the string "12.5" parse into this Double, and non-numeric text
     * makes parsing fail with an exception.
     */
    @SerializedName("rate")
    private Double rate;

    @SerializedName("service")
    private String service;

    @SerializedName("type")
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
