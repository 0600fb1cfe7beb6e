/*
 * Turns one taxi-estimate JSON object into a tree of plain value holders. The outer parse reads
 * the scalar fields itself, then passes sub-objects to CarImageUrl.parse three times and to
 * ButtonLink.parse once, and ButtonLink.parse passes its nested object on to DeepLink.parse. Each
 * parse method builds a fresh instance and fills it through private setters, so the getters are
 * the read path, though the fields are public too. A null input at any level gives an instance
 * whose fields keep Java defaults, while a missing key inside a present object gives org.json's
 * fallbacks, such as an empty string. The toString methods nest in the same way to build a
 * labelled multi-line dump.
 */
package com.autonavi.its.protocol.model;

import org.json.JSONObject;

public class TaxiPrepareInfo {

    /**
     * When filled by parse this keeps any fractional part, because the value is read with optDouble.
     */
    public float mDistance;
    public String mCurrencyCode;
    public String mRideTypeDisplayNameCn;
    public String mSrcAddrDisplayName;
    public String mProductType;
    /**
     * Set to -1 by parse when the key is missing or not convertible to a number, but left at 0
     * when parse gets a null object, so 0 does not reliably mean a real zero.
     */
    public int mTime;
    public String mDstAddrDisplayName;
    /**
     * Kept as the raw string from the JSON, with no numeric parsing; toString appends a currency
     * label after it.
     */
    public String mEstimatePrice;
    /**
     * The three image fields are null when the carImageUrl object is absent; when it is present
     * each of them is non-null even if its own key is missing, because CarImageUrl.parse returns
     * an empty instance for null input.
     */
    public CarImageUrl mSmallCarImageUrl;
    public CarImageUrl mMediumCarImageUrl;
    public CarImageUrl mLargeCarImageUrl;
    /**
     * Non-null after parsing a non-null object, since ButtonLink.parse always returns an instance;
     * it is null only when parse received null.
     */
    public ButtonLink mButtonLink;

    public static class ButtonLink {
        public static class DeepLink {
            public String mURL;
            public String mAppPackage;
            public String mMinVersion;
            public String mMinAndroidAPILevel;
            public String mAppName;

            /**
             * Missing keys become empty strings via optString, while a null obj leaves all five
             * fields null, so callers have to handle both empty and null values.
             */
            public static DeepLink parse(JSONObject obj) {
                DeepLink result = new DeepLink();
                if (obj != null) {
                    result.setURL(obj.optString("url"));
                    result.setAppPackage(obj.optString("appPackage"));
                    result.setMinVersion(obj.optString("minVersion"));
                    result.setMinAndroidAPILevel(obj.optString("minAndroidAPILevel"));
                    result.setAppName(obj.optString("appName"));
                }
                return result;
            }

            private void setAppName(String appName) {
                this.mAppName = appName;
            }

            private void setAppPackage(String appPackage) {
                this.mAppPackage = appPackage;
            }

            private void setMinAndroidAPILevel(
                    String minAndroidAPILevel) {
                this.mMinAndroidAPILevel = minAndroidAPILevel;
            }

            private void setMinVersion(String minVersion) {
                this.mMinVersion = minVersion;
            }

            private void setURL(String uRL) {
                this.mURL = uRL;
            }

            public String getAppName() {
                return mAppName;
            }

            public String getAppPackage() {
                return mAppPackage;
            }

            public String getMinAndroidAPILevel() {
                return mMinAndroidAPILevel;
            }

            public String getMinVersion() {
                return mMinVersion;
            }

            public String getURL() {
                return mURL;
            }

            @Override
            public String toString() {
                StringBuilder result = new StringBuilder();
                result.append("\n           [DeepLink :")
                        .append("\n               URL: " + this.getURL())
                        .append("\n               Amap包名:" + this.getAppPackage())
                        .append("\n               Amap名称:" + this.getAppName())
                        .append("\n               支持最低Android版本:" + this.getMinVersion())
                        .append("\n               支持最低Android API版本:"
                                + this.getMinAndroidAPILevel())
                        .append("\n           ]");
                return result.toString();
            }
        }

        public String mButtonImageURL;
        public String mWebURL;
        public String mButtonText;
        public DeepLink mDeepLink;

        /**
         * mDeepLink is always non-null after parsing a non-null buttonObj, because DeepLink.parse
         * is called even when the deepLink key is absent and then returns an empty instance.
         */
        public static ButtonLink parse(JSONObject buttonObj) {
            ButtonLink result = new ButtonLink();
            if (buttonObj != null) {
                result.setButtonImageURL(buttonObj.optString("buttonImageURL"));
                result.setWebURL(buttonObj.optString("webURL"));
                result.setButtonText(buttonObj.optString("buttonText"));
                result.setDeepLink(DeepLink.parse(buttonObj.optJSONObject("deepLink")));
            }
            return result;
        }

        private void setButtonImageURL(String mButtonImageURL) {
            this.mButtonImageURL = mButtonImageURL;
        }

        private void setButtonText(String mButtonText) {
            this.mButtonText = mButtonText;
        }

        private void setDeepLink(DeepLink mDeepLink) {
            this.mDeepLink = mDeepLink;
        }

        private void setWebURL(String mWebURL) {
            this.mWebURL = mWebURL;
        }

        public String getButtonImageURL() {
            return mButtonImageURL;
        }

        public String getButtonText() {
            return mButtonText;
        }

        public DeepLink getDeepLink() {
            return mDeepLink;
        }

        public String getWebURL() {
            return mWebURL;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // Only the button text and the deep link are printed here; the image URL and web URL
            // are left out of this dump, and a null deep link prints as "null" through string
            // concatenation.
            result.append("\n       [ButtonLink :")
                    .append("\n           名称: " + this.getButtonText())
                    .append("\n           DeepLink:" + this.getDeepLink())
                    .append("\n       ]");
            return result.toString();
        }
    }

    public static class CarImageUrl {
        public String mURL;
        public int mWidthPixels;
        public int mHeightPixels;

        /**
         * Width and height fall back to -1 when a key is missing, but a null obj leaves them at 0
         * and the URL null. A size of 0 can therefore mean either that there was no object or that
         * the data held a real zero.
         */
        public static CarImageUrl parse(JSONObject obj) {
            CarImageUrl result = new CarImageUrl();
            if (obj != null) {
                result.setURL(obj.optString("url"));
                result.setWidthPixels(obj.optInt("widthPixels", -1));
                result.setHeightPixels(obj.optInt("heightPixels", -1));
            }
            return result;
        }

        private void setHeightPixels(int mHeightPixels) {
            this.mHeightPixels = mHeightPixels;
        }

        private void setURL(String mURL) {
            this.mURL = mURL;
        }

        private void setWidthPixels(int mWidthPixels) {
            this.mWidthPixels = mWidthPixels;
        }

        public int getHeightPixels() {
            return mHeightPixels;
        }

        public String getURL() {
            return mURL;
        }

        public int getWidthPixels() {
            return mWidthPixels;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append("\n       [CarImageUrl :")
                    .append("\n           图片地址: " + this.getURL())
                    .append("\n           图片宽（像素）:" + this.getWidthPixels())
                    .append("\n           图片高（像素）:" + this.getHeightPixels())
                    .append("\n       ]");
            return result.toString();
        }
    }

    /**
     * Returns a new instance in every case, never null. With null input every field keeps its
     * default: 0 for distance and time, and null for the strings and nested objects.
     */
    public static TaxiPrepareInfo parse(JSONObject taxiPrepareInfo) {
        TaxiPrepareInfo result = new TaxiPrepareInfo();
        if (taxiPrepareInfo != null) {
            // A fractional value is kept, so a distance of 2.7 is stored as 2.7. A
            // missing or non-numeric value becomes -1.0.
            result.setDistance((float) taxiPrepareInfo.optDouble("distance", -1));
            result.setCurrencyCode(taxiPrepareInfo.optString("currencyCode"));

            result.setRideTypeDisplayNameCn(taxiPrepareInfo.optString("rideTypeDisplayNameCn"));

            result.setSrcAddrDisplayName(taxiPrepareInfo.optString("srcAddrDisplayName"));

            result.setProductType(taxiPrepareInfo.optString("productType"));

            // A missing or non-numeric time becomes -1, which keeps it apart from the 0 left by a
            // null input.
            result.setTime(taxiPrepareInfo.optInt("time", -1));

            result.setDstAddrDisplayName(taxiPrepareInfo.optString("dstAddrDisplayName"));

            result.setEstimatePrice(taxiPrepareInfo.optString("estimatePrice"));

            // The carImageUrl wrapper is optional. When it is absent, no CarImageUrl is built and
            // the three image fields stay null. When it is present, small, medium and large are
            // each parsed, even if missing.
            JSONObject carImageUrlObj = taxiPrepareInfo.optJSONObject("carImageUrl");
            if (carImageUrlObj != null) {
                result.setSmallCarImageUrl(CarImageUrl.parse(carImageUrlObj.optJSONObject("small")));
                result.setMediumCarImageUrl(CarImageUrl.parse(carImageUrlObj.optJSONObject("medium")));
                result.setLargeCarImageUrl(CarImageUrl.parse(carImageUrlObj.optJSONObject("large")));
            }
            // The buttonLinkArray key is read with optJSONObject, so only an object value is
            // parsed. Any other value, a JSON array included, gives null and therefore an empty
            // ButtonLink whose fields are all null.
            result.setButtonLink(ButtonLink.parse(taxiPrepareInfo.optJSONObject("buttonLinkArray")));
        }
        return result;
    }

    private void setCurrencyCode(String mCurrencyCode) {
        this.mCurrencyCode = mCurrencyCode;
    }

    private void setDistance(float mDistance) {
        this.mDistance = mDistance;
    }

    private void setDstAddrDisplayName(String mDstAddrDisplayName) {
        this.mDstAddrDisplayName = mDstAddrDisplayName;
    }

    private void setEstimatePrice(String mEstimatePrice) {
        this.mEstimatePrice = mEstimatePrice;
    }

    private void setLargeCarImageUrl(CarImageUrl mLargeCarImageUrl) {
        this.mLargeCarImageUrl = mLargeCarImageUrl;
    }

    private void setMediumCarImageUrl(CarImageUrl mMediumCarImageUrl) {
        this.mMediumCarImageUrl = mMediumCarImageUrl;
    }

    private void setProductType(String mProductType) {
        this.mProductType = mProductType;
    }

    private void setRideTypeDisplayNameCn(String mRideTypeDisplayNameCn) {
        this.mRideTypeDisplayNameCn = mRideTypeDisplayNameCn;
    }

    private void setSmallCarImageUrl(CarImageUrl mSmallCarImageUrl) {
        this.mSmallCarImageUrl = mSmallCarImageUrl;
    }

    private void setSrcAddrDisplayName(String mSrcAddrDisplayName) {
        this.mSrcAddrDisplayName = mSrcAddrDisplayName;
    }

    private void setTime(int mTime) {
        this.mTime = mTime;
    }

    private void setButtonLink(ButtonLink mButtonLink) {
        this.mButtonLink = mButtonLink;
    }

    public ButtonLink getButtonLink() {
        return mButtonLink;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * 打车距离: 单位：千米
     */
    public float getDistance() {
        return mDistance;
    }

    /**
     * 目的地描述
     */
    public String getDstAddrDisplayName() {
        return mDstAddrDisplayName;
    }

    public String getEstimatePrice() {
        return mEstimatePrice;
    }

    public CarImageUrl getLargeCarImageUrl() {
        return mLargeCarImageUrl;
    }

    public CarImageUrl getMediumCarImageUrl() {
        return mMediumCarImageUrl;
    }

    public String getProductType() {
        return mProductType;
    }

    /**
     * 打车显示名称
     */
    public String getRideTypeDisplayNameCn() {
        return mRideTypeDisplayNameCn;
    }

    public CarImageUrl getSmallCarImageUrl() {
        return mSmallCarImageUrl;
    }

    public String getSrcAddrDisplayName() {
        return mSrcAddrDisplayName;
    }

    public int getTime() {
        return mTime;
    }


    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Unit labels are appended after distance, time and price whatever the value, so a time of
        // -1 prints as -1 followed by the minutes label. The source address name is not part of
        // this dump, and each nested object adds its own indented block through its toString.
        result.append("\n[TaxiPrepareInfo :")
                .append("\n   距离: " + this.getDistance() + "千米")
                .append("\n   货币编码:" + this.getCurrencyCode())
                .append("\n   打车类型:" + this.getRideTypeDisplayNameCn())
                .append("\n   产品类型:" + this.getProductType())
                .append("\n   行程预估耗时:" + this.getTime() + "分钟")
                .append("\n   目的地名称:" + this.getDstAddrDisplayName())
                .append("\n   预估价格:" + this.getEstimatePrice() + "元")
                .append("\n   图片数据（小）:" + this.getSmallCarImageUrl())
                .append("\n   图片数据（中）:" + this.getMediumCarImageUrl())
                .append("\n   图片数据（大）:" + this.getLargeCarImageUrl())
                .append("\n   跳转链接数据:" + this.getButtonLink())
                .append("\n]");
        return result.toString();
    }
}
