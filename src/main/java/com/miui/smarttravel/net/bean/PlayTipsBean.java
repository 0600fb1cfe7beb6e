/*
 * Holds a guide block: a title, a picture reference, a list of Action entries for the whole guide,
 * and a list of TipsItem entries that each have their own title and actions. Every member is a
 * plain field with a matching getter and setter. No getter replaces null with a default, so
 * anything left unset reads as null.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

public class PlayTipsBean {
    public List<Action> action;
    public List<TipsItem> guideContent;
    public String guidePic;
    public String guideTitle;

    /**
     * TipsItem is a non-static inner class, so code outside this class can only create one through
     * an enclosing instance, as in bean.new TipsItem().
     */
    public class TipsItem {
        public List<Action> contentAction;
        public String contentTitle;

        public List<Action> getContentAction() {
            return contentAction;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentAction(List<Action> contentAction) {
            this.contentAction = contentAction;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }
    }

    public List<Action> getAction() {
        return action;
    }

    public List<TipsItem> getGuideContent() {
        return guideContent;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }

    public void setGuideContent(List<TipsItem> guideContent) {
        this.guideContent = guideContent;
    }

    public void setGuidePic(String guidePic) {
        this.guidePic = guidePic;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }
}
