/*
 * Models a recommendation block with a title and two sections, Game and Video. Each section has
 * its own title, a moreAction list and a list of entries. Game entries carry an icon, a package
 * name and separate target and installTarget action lists. Video entries carry a category, an
 * image, a score and a target list. Every nested class is static, so each can be built without an
 * outer instance. No getter here replaces null with an empty list, so a missing section or list
 * reads as null.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

public class VGRecommendBean {

    public Game game;
    public String title;
    public Video video;

    /**
     * Game section: gameList holds the entries, while moreAction holds actions attached to the
     * section as a whole rather than to any one entry.
     */
    public static class Game {

        public List<GameListItem> gameList;
        public List<Action> moreAction;
        public String title;

        /**
         * Each game entry keeps target and installTarget as two separate Action lists alongside
         * packageName; this class does not choose between them.
         */
        public static class GameListItem {
            public String icon;

            public List<Action> installTarget;

            public String packageName;

            public List<Action> target;

            public String title;

            public String getIcon() {
                return icon;
            }

            public List<Action> getInstallTarget() {
                return installTarget;
            }

            public String getPackageName() {
                return packageName;
            }

            public List<Action> getTarget() {
                return target;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setInstallTarget(List<Action> installTarget) {
                this.installTarget = installTarget;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setTarget(List<Action> target) {
                this.target = target;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public List<GameListItem> getGameList() {
            return gameList;
        }

        public List<Action> getMoreAction() {
            return moreAction;
        }

        public String getTitle() {
            return title;
        }

        public void setGameList(List<GameListItem> gameList) {
            this.gameList = gameList;
        }

        public void setMoreAction(List<Action> moreAction) {
            this.moreAction = moreAction;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Video section, laid out like Game: a title, a section-wide moreAction list and a list of
     * entries.
     */
    public static class Video {

        public List<Action> moreAction;
        public String title;
        public List<VideoListItem> videoList;

        public static class VideoListItem {
            public String category;
            public String image;
            /**
             * score is a string, so numeric sorting needs parsing first; compared as text, "10"
             * sorts before "9.5" because '1' comes before '9'.
             */
            public String score;
            public List<Action> target;
            public String title;

            public String getCategory() {
                return category;
            }

            public String getImage() {
                return image;
            }

            public String getScore() {
                return score;
            }

            public List<Action> getTarget() {
                return target;
            }

            public String getTitle() {
                return title;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTarget(List<Action> target) {
                this.target = target;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public List<Action> getMoreAction() {
            return moreAction;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list itself, or null when it was never set, so callers must check for
         * null before iterating.
         */
        public List<VideoListItem> getVideoList() {
            return videoList;
        }

        public void setMoreAction(List<Action> moreAction) {
            this.moreAction = moreAction;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoList(List<VideoListItem> videoList) {
            this.videoList = videoList;
        }
    }

    /**
     * game and video are set independently, so either one may be null while the other is present.
     */
    public Game getGame() {
        return game;
    }

    public String getTitle() {
        return title;
    }

    public Video getVideo() {
        return video;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
