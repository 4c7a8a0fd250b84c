/*
 * Pairs an "image" string with a "link" string from one JSON object. Gson sets both by reflection,
 * and either stays null when its key is missing.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class ImageSliderModel {

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    public final String getImage() {
        return this.image;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setLink(String link) {
        this.link = link;
    }
}
