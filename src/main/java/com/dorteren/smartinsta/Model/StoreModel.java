/*
 * Holds one element of Data_StoreModel's "data" array: a name, an Integer id and discount, two
 * amount strings and two code strings. Gson sets each of them from the JSON key in its
 * @SerializedName.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class StoreModel {

    /**
     * amount and amount_has_to_pay are Strings, so a JSON value such as 80000 is held as "80000"
     * and must be parsed before any arithmetic, whereas discount is already an Integer.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("amount_has_to_pay")
    private String amount_has_to_pay;

    @SerializedName("bazar_code")
    private String bazar_code;

    @SerializedName("discount")
    private Integer discount;

    @SerializedName("id")
    private Integer id;

    /**
     * The keys are "miket_code" and "bazar_code", and the getters keep these spellings.
     */
    @SerializedName("miket_code")
    private String miket_code;

    @SerializedName("name")
    private String name;

    public final String getAmount() {
        return this.amount;
    }

    public final String getAmount_has_to_pay() {
        return this.amount_has_to_pay;
    }

    public final String getBazar_code() {
        return this.bazar_code;
    }

    public final Integer getDiscount() {
        return this.discount;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getMiket_code() {
        return this.miket_code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setAmount_has_to_pay(String amount_has_to_pay) {
        this.amount_has_to_pay = amount_has_to_pay;
    }

    public final void setBazar_code(String bazar_code) {
        this.bazar_code = bazar_code;
    }

    public final void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setMiket_code(String miket_code) {
        this.miket_code = miket_code;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
