/*
 * Card wrapping an EmbassyBean, with server position 8 set at construction until server data
 * replaces it.
 */
package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.EmbassyBean;

public class Embassy extends BaseCardData {

    public EmbassyBean embassyBean;

    public Embassy() {
        setServerPosition(8);
    }

    public EmbassyBean getEmbassyBean() {
        return embassyBean;
    }

    public void setEmbassyBean(EmbassyBean embassyBean) {
        this.embassyBean = embassyBean;
    }
}
