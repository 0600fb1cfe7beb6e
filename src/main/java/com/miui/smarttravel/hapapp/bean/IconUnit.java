package com.miui.smarttravel.hapapp.bean;

/**
 * A currency the quick card offers, read from the asset hap_currency_list.json; the key is the
 * currency code the rate table uses.
 */
public class IconUnit {

    public String key;

    public String getKey() {
        return key;
    }
}
