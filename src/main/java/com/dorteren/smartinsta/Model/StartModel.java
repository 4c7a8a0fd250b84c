/*
 * Wraps the JSON object whose "data" member Gson parses into the nested Data class: flat settings
 * read by key, namely Boolean switches, Integer version numbers and amounts, link and contact
 * strings, and five image keys plus five link keys. The outer field starts as an empty Data. When
 * Gson builds the object through the no-argument constructor and the JSON has no "data" key,
 * getData returns that empty Data with every field null, while an explicit "data": null replaces
 * it with null. Data implements Serializable and StartModel does not.
 */
package com.dorteren.smartinsta.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class StartModel {

    @SerializedName("data")
    private Data data = new Data();

    public final Data getData() {
        return this.data;
    }

    /**
     * Accepts null, after which getData returns null and the default Data set at construction is
     * gone.
     */
    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Being static, it holds no hidden reference to an enclosing StartModel, so serializing a Data
     * writes only its own fields.
     */
    public static final class Data implements Serializable {

        @SerializedName("cafebazar")
        private Boolean cafeBazaar;

        @SerializedName("site_download_link")
        private String downloadLink;

        @SerializedName("galaxy_store")
        private Boolean galaxyStore;

        /**
         * A fractional JSON value such as 1.5 fails the parse of the whole response, because Gson
         * reads Integer fields as whole numbers.
         */
        @SerializedName("gift_credit_amount")
        private Integer giftCreditAmount;

        @SerializedName("google_play")
        private Boolean googlePlay;

        @SerializedName("instagram_page")
        private String instagramPage;

        /**
         * latestValidVersion and latestVersion come from separate keys, and this class neither
         * compares nor orders them, so any check against them is the caller's job.
         */
        @SerializedName("latest_valid_version")
        private Integer latestValidVersion;

        @SerializedName("latest_version")
        private Integer latestVersion;

        /**
         * Kept as a String, so a JSON number such as 50000 arrives as "50000" and must be parsed
         * before any numeric comparison.
         */
        @SerializedName("max_price_show")
        private String maxPriceShow;

        /**
         * Each Boolean flag is boxed and null when its key is missing, so if (getMyket()) throws
         * NullPointerException, while Boolean.TRUE.equals(getMyket()) treats null as false.
         */
        @SerializedName("myket")
        private Boolean myket;

        /**
         * Read from "market_package_name", so the getter's name does not show which key feeds it.
         */
        @SerializedName("market_package_name")
        private String packageName;

        /**
         * The images come from image_one through image_five and the links from link_one through
         * link_five. Fields are declared alphabetically, so the pairing is by the number word in
         * each key, not by position in the class.
         */
        @SerializedName("image_five")
        private String sliderImageFive;

        @SerializedName("image_four")
        private String sliderImageFour;

        @SerializedName("image_one")
        private String sliderImageOne;

        @SerializedName("image_three")
        private String sliderImageThree;

        @SerializedName("image_two")
        private String sliderImageTwo;

        @SerializedName("link_five")
        private String sliderLinkFive;

        @SerializedName("link_four")
        private String sliderLinkFour;

        @SerializedName("link_one")
        private String sliderLinkOne;

        @SerializedName("link_three")
        private String sliderLinkThree;

        @SerializedName("link_two")
        private String sliderLinkTwo;

        /**
         * sliderStatus comes from "status_slider" and status from "status"; the two flags are
         * independent, and either may be null.
         */
        @SerializedName("status_slider")
        private Boolean sliderStatus;

        @SerializedName("status")
        private Boolean status;

        /**
         * supportLink, supportTelegram and supportWhatsapp come from three separate keys, and any
         * of them is null when its key is omitted.
         */
        @SerializedName("support_link")
        private String supportLink;

        @SerializedName("support_telegram")
        private String supportTelegram;

        @SerializedName("support_whatsapp")
        private String supportWhatsapp;

        @SerializedName("telegram_channel")
        private String telegramChannel;

        /**
         * Read from "zarinpal_merchant_id", and the field name drops the key's _id suffix.
         */
        @SerializedName("zarinpal_merchant_id")
        private String zarinpalMerchant;

        /**
         * The getters return the stored boxed values as they are, with no defaults, so any of them
         * may return null.
         */
        public final Boolean getCafeBazaar() {
            return this.cafeBazaar;
        }

        public final String getDownloadLink() {
            return this.downloadLink;
        }

        public final Boolean getGalaxyStore() {
            return this.galaxyStore;
        }

        public final Integer getGiftCreditAmount() {
            return this.giftCreditAmount;
        }

        public final Boolean getGooglePlay() {
            return this.googlePlay;
        }

        public final String getInstagramPage() {
            return this.instagramPage;
        }

        public final Integer getLatestValidVersion() {
            return this.latestValidVersion;
        }

        public final Integer getLatestVersion() {
            return this.latestVersion;
        }

        public final String getMaxPriceShow() {
            return this.maxPriceShow;
        }

        public final Boolean getMyket() {
            return this.myket;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final String getSliderImageFive() {
            return this.sliderImageFive;
        }

        public final String getSliderImageFour() {
            return this.sliderImageFour;
        }

        public final String getSliderImageOne() {
            return this.sliderImageOne;
        }

        public final String getSliderImageThree() {
            return this.sliderImageThree;
        }

        public final String getSliderImageTwo() {
            return this.sliderImageTwo;
        }

        public final String getSliderLinkFive() {
            return this.sliderLinkFive;
        }

        public final String getSliderLinkFour() {
            return this.sliderLinkFour;
        }

        public final String getSliderLinkOne() {
            return this.sliderLinkOne;
        }

        public final String getSliderLinkThree() {
            return this.sliderLinkThree;
        }

        public final String getSliderLinkTwo() {
            return this.sliderLinkTwo;
        }

        public final Boolean getSliderStatus() {
            return this.sliderStatus;
        }

        public final Boolean getStatus() {
            return this.status;
        }

        public final String getSupportLink() {
            return this.supportLink;
        }

        public final String getSupportTelegram() {
            return this.supportTelegram;
        }

        public final String getSupportWhatsapp() {
            return this.supportWhatsapp;
        }

        public final String getTelegramChannel() {
            return this.telegramChannel;
        }

        public final String getZarinpalMerchant() {
            return this.zarinpalMerchant;
        }

        /**
         * Each setter replaces one value and leaves the others alone. Gson does not call them,
         * because it writes fields directly by reflection.
         */
        public final void setCafeBazaar(Boolean cafeBazaar) {
            this.cafeBazaar = cafeBazaar;
        }

        public final void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public final void setGalaxyStore(Boolean galaxyStore) {
            this.galaxyStore = galaxyStore;
        }

        public final void setGiftCreditAmount(Integer giftCreditAmount) {
            this.giftCreditAmount = giftCreditAmount;
        }

        public final void setGooglePlay(Boolean googlePlay) {
            this.googlePlay = googlePlay;
        }

        public final void setInstagramPage(String instagramPage) {
            this.instagramPage = instagramPage;
        }

        public final void setLatestValidVersion(Integer latestValidVersion) {
            this.latestValidVersion = latestValidVersion;
        }

        public final void setLatestVersion(Integer latestVersion) {
            this.latestVersion = latestVersion;
        }

        public final void setMaxPriceShow(String maxPriceShow) {
            this.maxPriceShow = maxPriceShow;
        }

        public final void setMyket(Boolean myket) {
            this.myket = myket;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final void setSliderImageFive(String sliderImageFive) {
            this.sliderImageFive = sliderImageFive;
        }

        public final void setSliderImageFour(String sliderImageFour) {
            this.sliderImageFour = sliderImageFour;
        }

        public final void setSliderImageOne(String sliderImageOne) {
            this.sliderImageOne = sliderImageOne;
        }

        public final void setSliderImageThree(String sliderImageThree) {
            this.sliderImageThree = sliderImageThree;
        }

        public final void setSliderImageTwo(String sliderImageTwo) {
            this.sliderImageTwo = sliderImageTwo;
        }

        public final void setSliderLinkFive(String sliderLinkFive) {
            this.sliderLinkFive = sliderLinkFive;
        }

        public final void setSliderLinkFour(String sliderLinkFour) {
            this.sliderLinkFour = sliderLinkFour;
        }

        public final void setSliderLinkOne(String sliderLinkOne) {
            this.sliderLinkOne = sliderLinkOne;
        }

        public final void setSliderLinkThree(String sliderLinkThree) {
            this.sliderLinkThree = sliderLinkThree;
        }

        public final void setSliderLinkTwo(String sliderLinkTwo) {
            this.sliderLinkTwo = sliderLinkTwo;
        }

        /**
         * Setting sliderStatus neither clears nor checks the ten slider image and link strings.
         */
        public final void setSliderStatus(Boolean sliderStatus) {
            this.sliderStatus = sliderStatus;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }

        public final void setSupportLink(String supportLink) {
            this.supportLink = supportLink;
        }

        public final void setSupportTelegram(String supportTelegram) {
            this.supportTelegram = supportTelegram;
        }

        public final void setSupportWhatsapp(String supportWhatsapp) {
            this.supportWhatsapp = supportWhatsapp;
        }

        public final void setTelegramChannel(String telegramChannel) {
            this.telegramChannel = telegramChannel;
        }

        public final void setZarinpalMerchant(String zarinpalMerchant) {
            this.zarinpalMerchant = zarinpalMerchant;
        }
    }
}
