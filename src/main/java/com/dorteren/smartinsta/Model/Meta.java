/*
 * Maps the "meta" object of the Data_ envelopes. Gson reads snake_case keys such as "current_page"
 * and "per_page" into the camelCase fields named beside each @SerializedName, and parses the
 * "links" array into a List of Link.
 */
package com.dorteren.smartinsta.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class Meta {

    /**
     * Every counter is a boxed Integer, so a missing key reads back as null, and comparing
     * currentPage with lastPage must guard for null before unboxing.
     */
    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("from")
    private Integer from;

    @SerializedName("last_page")
    private Integer lastPage;

    /**
     * Gson takes the element type from the declared List<Link>, so it builds Link objects rather
     * than generic maps.
     */
    @SerializedName("links")
    private List<Link> links;

    @SerializedName("path")
    private String path;

    @SerializedName("per_page")
    private Integer perPage;

    @SerializedName("to")
    private Integer to;

    @SerializedName("total")
    private Integer total;

    public final Integer getCurrentPage() {
        return this.currentPage;
    }

    public final Integer getFrom() {
        return this.from;
    }

    public final Integer getLastPage() {
        return this.lastPage;
    }

    public final List<Link> getLinks() {
        return this.links;
    }

    public final String getPath() {
        return this.path;
    }

    public final Integer getPerPage() {
        return this.perPage;
    }

    public final Integer getTo() {
        return this.to;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public final void setFrom(Integer from) {
        this.from = from;
    }

    public final void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public final void setLinks(List<Link> links) {
        this.links = links;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public final void setTo(Integer to) {
        this.to = to;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
