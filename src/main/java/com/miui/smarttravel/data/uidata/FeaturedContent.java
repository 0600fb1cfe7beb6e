/*
 * Card wrapping a FeaturedContentBean, with server position 14 by default; updateFromServer may
 * overwrite it later.
 */
package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.FeaturedContentBean;

public class FeaturedContent extends BaseCardData {
    public FeaturedContentBean featuredContentBean;

    public FeaturedContentBean getFeaturedContentBean() {
        return featuredContentBean;
    }

    public void setFeaturedContentBean(FeaturedContentBean featuredContentBean) {
        this.featuredContentBean = featuredContentBean;
    }

    public FeaturedContent() {
        setServerPosition(14);
    }
}
