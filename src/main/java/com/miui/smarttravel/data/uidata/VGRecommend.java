package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.VGRecommendBean;

import java.util.List;

/**
 * Videos and games to take offline for the trip: a title over a game list and a video list, each
 * with its "more" actions.
 */
public class VGRecommend extends BaseCardData {
    public String topTitle;
    public String gameTitle;
    public List<VGRecommendBean.Game.GameListItem> gameListItem;
    public List<Action> gameMoreAction;
    public String videoTitle;
    public List<VGRecommendBean.Video.VideoListItem> videoListItem;
    public List<Action> videoMoreAction;

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public List<VGRecommendBean.Game.GameListItem> getGameListItem() {
        return gameListItem;
    }

    public void setGameListItem(List<VGRecommendBean.Game.GameListItem> gameListItem) {
        this.gameListItem = gameListItem;
    }

    public List<Action> getGameMoreAction() {
        return gameMoreAction;
    }

    public void setGameMoreAction(List<Action> gameMoreAction) {
        this.gameMoreAction = gameMoreAction;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public List<VGRecommendBean.Video.VideoListItem> getVideoListItem() {
        return videoListItem;
    }

    public void setVideoListItem(List<VGRecommendBean.Video.VideoListItem> videoListItem) {
        this.videoListItem = videoListItem;
    }

    public List<Action> getVideoMoreAction() {
        return videoMoreAction;
    }

    public void setVideoMoreAction(List<Action> videoMoreAction) {
        this.videoMoreAction = videoMoreAction;
    }
}
