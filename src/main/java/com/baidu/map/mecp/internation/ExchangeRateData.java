/*
 * Holds one currency's exchange-rate record: the numeric rate, its update time as an unparsed
 * string, the currency name and abbreviation, and a detail-page URL.
 * InternationParser.parseExchangeRateDataResp builds one instance per element of a JSON "response"
 * array. The fields are public and also reachable through getters and setters, so both paths read
 * and write the same state, and nothing is validated.
 */
package com.baidu.map.mecp.internation;

/**
 * 外币汇率信息类
 */
public class ExchangeRateData {

    /**
     * 汇率数值
     */
    public double exchange;

    /**
     * 汇率更新时间
     */
    public String updateTime;

    /**
     * 货币名称
     */
    public String currencyName;

    /**
     * 货币缩写
     */
    public String currencyAb;

    /**
     * 汇率详情页url
     */
    public String exchangeRateUrl;

    /**
     * 汇率信息类构造函数
     */
    public ExchangeRateData(double exchange, String updateTime, String currencyName, String currencyAb,
            String exchangeRateUrl) {
        // Values are stored exactly as passed; when the parser builds the object, missing JSON
        // strings arrive as empty strings rather than null.
        this.exchange = exchange;
        this.updateTime = updateTime;
        this.currencyName = currencyName;
        this.currencyAb = currencyAb;
        this.exchangeRateUrl = exchangeRateUrl;
    }

    /**
     * 获取币种缩写
     */
    public String getCurrencyAb() {
        return currencyAb;
    }

    /**
     * 获取币种名
     */
    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * 获取汇率数值
     */
    public double getExchange() {
        // For parsed records this is NaN when the JSON element had no numeric "exchange" field,
        // because optDouble falls back to NaN.
        return exchange;
    }

    /**
     * 获取汇率详情页url
     */
    public String getExchangeRateUrl() {
        return exchangeRateUrl;
    }

    /**
     * 获取汇率更新时间
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置币种缩写
     */
    public void setCurrencyAb(String currencyAb) {
        this.currencyAb = currencyAb;
    }

    /**
     * 设置币种名
     */
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * 设置汇率数值
     */
    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    /**
     * 设置汇率详情页url
     */
    public void setExchangeRateUrl(String exchangeRateUrl) {
        this.exchangeRateUrl = exchangeRateUrl;
    }

    /**
     * 设置汇率更新时间
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
