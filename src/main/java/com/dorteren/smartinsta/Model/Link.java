/*
 * Holds one entry of Meta's "links" list: an active flag, a label and a url.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class Link {

    @SerializedName("active")
    private Boolean active;

    @SerializedName("label")
    private String label;

    /**
     * Typed Object, so Gson stores whatever JSON value appears: null, a String, or a Double for
     * numbers. Callers must check the type before using it.
     */
    @SerializedName("url")
    private Object url;

    public final Boolean getActive() {
        return this.active;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Object getUrl() {
        return this.url;
    }

    public final void setActive(Boolean active) {
        this.active = active;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setUrl(Object url) {
        this.url = url;
    }
}
