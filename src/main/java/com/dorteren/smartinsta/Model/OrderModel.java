/*
 * Holds one element of Data_OrderModel's "data" array, mapped key by key through @SerializedName.
 * It implements Serializable, so an instance can pass through Java object serialization. It may
 * carry another OrderModel under "reverse_order", so one JSON object can yield a nested pair of
 * these objects.
 */
package com.dorteren.smartinsta.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Each field type here (String, Integer, OrderModel) is itself serializable, so writing an
 * instance also writes any nested reverseOrder.
 */
public final class OrderModel implements Serializable {

    /**
     * amount is an Integer while count and remains are Strings, and a fractional JSON amount such
     * as 10.5 makes Gson fail the whole parse.
     */
    @SerializedName("amount")
    private Integer amount;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    /**
     * Kept as text, so a JSON number such as 500 reads back as "500" and must be parsed before any
     * arithmetic.
     */
    @SerializedName("count")
    private String count;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("link")
    private String link;

    @SerializedName("name")
    private String name;

    /**
     * panel_status and status are read into separate fields from separate keys, and nothing here
     * derives one from the other.
     */
    @SerializedName("panel_status")
    private String panelStatus;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("remains")
    private String remains;

    /**
     * A nested object of the same type that Gson parses recursively. It stays null when the key is
     * missing or null, so check it before reading its fields.
     */
    @SerializedName("reverse_order")
    private OrderModel reverseOrder;

    @SerializedName("service")
    private String service;

    @SerializedName("status")
    private String status;

    @SerializedName("tracking_code")
    private String trackingCode;

    public final Integer getAmount() {
        return this.amount;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPanelStatus() {
        return this.panelStatus;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getRemains() {
        return this.remains;
    }

    public final OrderModel getReverseOrder() {
        return this.reverseOrder;
    }

    public final String getService() {
        return this.service;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTrackingCode() {
        return this.trackingCode;
    }

    public final void setAmount(Integer amount) {
        this.amount = amount;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPanelStatus(String panelStatus) {
        this.panelStatus = panelStatus;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setRemains(String remains) {
        this.remains = remains;
    }

    public final void setReverseOrder(OrderModel reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public final void setService(String service) {
        this.service = service;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }
}
