package com.dorteren.smartinsta.Model;

import java.util.List;

import x7.b_2;

/**
 * Every count here is a boxed Integer, so any may be null. Unboxing one without a check throws
 * NullPointerException.
 */
public final class Meta {

    /**
     * Field names are camelCase while annotation strings use underscores, as with currentPage and
     * current_page.
     */
    @b_2("current_page")
    private Integer currentPage;

    @b_2("from")
    private Integer from;

    @b_2("last_page")
    private Integer lastPage;

    /**
     * getLinks returns the stored list, not a copy.
     */
    @b_2("links")
    private List<Link> links;

    @b_2("path")
    private String path;

    @b_2("per_page")
    private Integer perPage;

    @b_2("to")
    private Integer to;

    @b_2("total")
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
