/*
 * Maps one JSON object with seven keys onto String fields through @SerializedName. Gson writes the
 * fields by reflection, so the setters matter only to callers that build or edit an instance by
 * hand.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class CountryModel {

    /**
     * Declared as a String, so a JSON boolean or number under "active" arrives as its text (true
     * becomes "true"), and callers must compare strings rather than test a flag.
     */
    @SerializedName("active")
    private String active;

    @SerializedName("areacode")
    private String areacode;

    @SerializedName("emoji")
    private String emoji;

    /**
     * The id is a String here, unlike StoreModel's Integer id, so numeric ids from this object are
     * compared as text.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("name")
    private String name;

    /**
     * name and name_en come from separate keys, and nothing here falls back from one to the other
     * when either is missing.
     */
    @SerializedName("name_en")
    private String name_en;

    public final String getActive() {
        return this.active;
    }

    public final String getAreacode() {
        return this.areacode;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getName_en() {
        return this.name_en;
    }

    public final void setActive(String active) {
        this.active = active;
    }

    public final void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public final void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setName_en(String name_en) {
        this.name_en = name_en;
    }
}
