/*
 * Mirrors the exchange-rate reply as a list of currency pairs, plus a nested CodeMap that maps a
 * country to its currency code.
 */
package com.miui.smarttravel.net.bean;

import java.util.List;

/**
 * 接口：汇率 (service/exchange/rate): one rate per currency pair, 1 n1 = r n2.
 */
public class CurrencyBean {
    public List<Rate> rate;

    public List<Rate> getRate() {
        return rate;
    }

    public static class Rate {
        public String n1;
        public String n2;
        /**
         * The rate stays a string and callers parse it: with n1 "USD", n2 "CNY" and r "7.1", one
         * USD is 7.1 CNY.
         */
        public String r;

        public String getN1() {
            return n1;
        }

        public String getN2() {
            return n2;
        }

        public String getR() {
            return r;
        }
    }

    /** 接口：国家对应货币 (service/exchange/map). */
    public static class CodeMap {
        /**
         * Only currencyCode has a getter, so countryCode is read through the public field.
         */
        public String countryCode;
        public String currencyCode;

        public String getCurrencyCode() {
            return currencyCode;
        }
    }
}
