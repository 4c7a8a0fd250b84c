package com.dorteren.smartinsta.Model;

import x7.b_2;

/**
 * Both fields are plain strings with no format check, and either may be null.
 */
public final class ImageSliderModel {

    @b_2("image")
    private String image;

    @b_2("link")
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
