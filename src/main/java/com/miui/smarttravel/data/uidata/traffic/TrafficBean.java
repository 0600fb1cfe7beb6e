/*
 * A travel entity extended with the data for up to two card buttons, held as parallel lists of
 * labels, primary actions and backup actions. fillCardBtnsData fills these lists from the entity's
 * menu list. fillTravelTipAndBtnData sets the extra description from the source and then fills
 * this bean's own lists. Each menu type decides its label and action: navigation builds a map or
 * web URL from the departure place and the last known location, the trips entry counts rows in the
 * travel table, and a train-detail entry may become an arrival alarm. Other entries take their
 * actions through getActionsData, which wraps http links in a browser scheme.
 */
package com.miui.smarttravel.data.uidata.traffic;

import android.location.Location;
import android.text.TextUtils;

import app.resources.ActionDispatcher;

import app.travel.repo.TravelRepository;
import app.footprint.util.CommonUtils;
import c.d.d.f.location.LocationHandler;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.ActionMenu;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.Action;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficBean extends TravelEntity {

    /**
     * These templates are filled by String.format, and their %s slots take either URL-encoded text
     * or plain coordinate strings.
     */
    public static final String SCHEME_MAP_BAIDU_NAVI_TEMPLATE = "baidumap://map/direction?destination=%s&coord_type=wgs84&mode=driving&src=com.miui.smarttravel.driving";
    public static final String SCHEME_MAP_AMAP_NAVI_TEMPLATE = "amapuri://drive/takeTaxi?sourceApplication=com.miui.smarttravel.driving&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s";
    private static final String URL_REMOTE_MAP_NAVI_TEMPLATE = "https://www.google.cn/maps?saddr=%s&daddr=%s&hl=zh";
    public static final String SCHEME_URL_TEMPLATE = "app://com.miui.smarttravel/webview?url=%s";
    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String AMAP = "com.autonavi.minimap";
    /**
     * Store page for the first map package; it is the backup of every navigation button and also
     * its primary action when neither map app is installed.
     */
    private static final String MARKET_APP_DETAIL = "market://details?id=" + BAIDU_MAP + "&back=true";
    public int cardType;
    /**
     * 按钮的文字
     */
    public List<String> btnTexts = new ArrayList<>();
    /**
     * Primary action strings, one for each button that received an action.
     */
    public List<String> btnClicks = new ArrayList<>();
    /**
     * Fallback action for each button; an empty string means the button has no fallback.
     */
    public List<String> btnClickBackups = new ArrayList<>();

    public String depArr;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void fillTravelTipAndBtnData() {
        // A missing source gives an empty description rather than null.
        setExtraDesp(getSource() != null ? getSource().getDesc() : "");
        fillCardBtnsData(btnTexts, btnClicks, btnClickBackups, this);
    }

    /**
     * 填充卡片上最多两个按钮的数据
     *
     * @param btnTexts 按钮文字
     * @param btnClicks 按钮点击对应的action
     * @param btnClickBackups 备用的action
     */
    public static void fillCardBtnsData(List<String> btnTexts, List<String> btnClicks, List<String> btnClickBackups, final TravelEntity travelEntity) {
        List<ActionMenu> menuList = null;

        if (travelEntity != null) {
            menuList = travelEntity.getMenuList();
        }

        // With no menus the method returns before clearing, so the lists keep whatever they held
        // before.
        if (menuList == null || menuList.isEmpty()) {
            return;
        }

        // The lists are cleared only once menus exist, so a refill replaces the old buttons rather
        // than appending to them.
        btnTexts.clear();
        btnClicks.clear();
        btnClickBackups.clear();

        // Only the first two menu entries are read; a null entry is skipped and does not let a
        // third entry in.
        for (int i = 0; i < menuList.size() && i < 2; i++) {
            ActionMenu actionMenu = menuList.get(i);
            if (actionMenu == null)
                continue;
            boolean useArrival = false;
            String text;
            List<String> clicks;
            switch (actionMenu.getType()) {
                case "nav":
                    btnTexts.add(actionMenu.getTitle());
                    // For flights the terminal is appended before encoding, e.g. station "X" and
                    // terminal "T2" give "XT2".
                    String destination = CommonUtils.safeString(travelEntity.getDepStationName());
                    if (travelEntity.isFlight()) {
                        destination = destination + CommonUtils.safeString(travelEntity.getDepTerm());
                    }
                    String encodedDestination;
                    try {
                        encodedDestination = URLEncoder.encode(destination, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        encodedDestination = URLEncoder.encode(destination);
                    }
                    String naviUrl;
                    // Any departure country other than "CN", including null, uses the web map
                    // wrapped in the in-app webview scheme. Otherwise the first installed map app
                    // is used, then the second, and failing both the store page.
                    if (!TextUtils.equals(travelEntity.getDepCountryCode(), "CN")) {
                        // 境外使用网页地图导航，坐标为0时留空
                        Location location = LocationHandler.getLastKnownLocation();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        double depLat = travelEntity.getDepLat();
                        double depLng = travelEntity.getDepLng();
                        // A zero coordinate becomes an empty part: a location of 0,0 and a
                        // departure at 48.85, 2.35 give source "," and target "48.85,2.35".
                        String source = (latitude == 0.0 ? "" : String.valueOf(latitude)) + ","
                                + (longitude == 0.0 ? "" : String.valueOf(longitude));
                        String target = (depLat == 0.0 ? "" : String.valueOf(depLat)) + ","
                                + (depLng == 0.0 ? "" : String.valueOf(depLng));
                        String url = String.format(URL_REMOTE_MAP_NAVI_TEMPLATE, source, target);
                        try {
                            // The whole web URL is encoded again so it can travel as the single
                            // url parameter of the webview scheme.
                            url = URLEncoder.encode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            url = URLEncoder.encode(url);
                        }
                        naviUrl = String.format(SCHEME_URL_TEMPLATE, url);
                    } else if (CommonUtils.isAppInstalled(BAIDU_MAP)) {
                        naviUrl = String.format(SCHEME_MAP_BAIDU_NAVI_TEMPLATE, encodedDestination);
                    } else if (CommonUtils.isAppInstalled(AMAP)) {
                        Location location = LocationHandler.getLastKnownLocation();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        double depLat = travelEntity.getDepLat();
                        double depLng = travelEntity.getDepLng();
                        // The start-name slot is always empty, the coordinates follow the same
                        // zero-to-empty rule, and the destination name is the encoded station
                        // text.
                        naviUrl = String.format(SCHEME_MAP_AMAP_NAVI_TEMPLATE,
                                latitude == 0.0 ? "" : String.valueOf(latitude),
                                longitude == 0.0 ? "" : String.valueOf(longitude),
                                "",
                                depLat == 0.0 ? "" : String.valueOf(depLat),
                                depLng == 0.0 ? "" : String.valueOf(depLng),
                                encodedDestination);
                    } else {
                        naviUrl = MARKET_APP_DETAIL;
                    }
                    btnClicks.add(naviUrl);
                    btnClickBackups.add(MARKET_APP_DETAIL);
                    // continue skips the generic action handling below, because navigation has
                    // already added its own click and backup.
                    continue;
                case "all_trips":
                    // Counts rows through the travel DAO on the calling thread. A count of one or
                    // less uses the plain label; a count of 3 gives the counted label formatted
                    // with 3.
                    int garriDorCount = TravelRepository.InstanceHolder.INSTANCE.travelDao.selectGarriDorCount();
                    if (garriDorCount <= 1) {
                        text = STApp.appContext.getString(R.string.all_travels);
                    } else {
                        text = String.format(STApp.appContext.getString(R.string.all_n_travels), garriDorCount);
                    }
                    btnTexts.add(text);
                    break;
                case "train_detail":
                    // The alarm label is shown only when the desk clock is supported for this
                    // trip, departure is already in the past, and isTrainBefore5MinByArr holds.
                    // Otherwise control falls through to default and shows the menu title.
                    if (CommonUtils.isDeskClockSupported(travelEntity.getTripId())
                        && (travelEntity.getDepTimestampInMs() < System.currentTimeMillis())
                        && travelEntity.isTrainBefore5MinByArr()) {
                        btnTexts.add(STApp.appContext.getString(R.string.alarm_clock_before_five));
                        useArrival = true;
                        break;
                    }
                    // 条件不满足时显示菜单标题
                default:
                    btnTexts.add(actionMenu.getTitle());
            }

            // The arrival alarm action replaces the menu's own actions and has no backup.
            if (useArrival) {
                btnClicks.add(ActionDispatcher.formatArrival(travelEntity.getArrTimestampInMs(), travelEntity.getArrStationName(), ""));
                btnClickBackups.add("");
                continue;
            }

            // For all_trips and default the label has already been added, but a click is added
            // only when the menu has non-empty action data.
            clicks = getActionsData(actionMenu.getActions());
            if (clicks.isEmpty()) {
                continue;
            }

            // The first usable action becomes the primary and the second the backup; any further
            // actions are ignored.
            btnClicks.add(clicks.get(0));

            if (clicks.size() > 1) {
                btnClickBackups.add(clicks.get(1));
            } else {
                btnClickBackups.add("");
            }
        }
    }

    /**
     * Collects the data string of each action in order, skipping null or empty data and converting
     * web links with formatUrlToMiBrowserSchema. Null or empty input returns a new empty list.
     */
    public static List<String> getActionsData(List<Action> actions) {
        List<String> data = new ArrayList<>();
        if (actions == null || actions.isEmpty()) {
            return data;
        }
        Iterator<Action> iterator = actions.iterator();
        while (iterator.hasNext()) {
            Action action = iterator.next();
            String dataItem = action.getData();
            if (!TextUtils.isEmpty(dataItem)) {
                dataItem = formatUrlToMiBrowserSchema(dataItem);

                data.add(dataItem);
            }
        }
        return data;
    }

    /**
     * Any string starting with "http", which includes https, is URL-encoded in full and placed in
     * the browser scheme's web_url parameter. Other strings pass through unchanged. The input must
     * not be null.
     */
    public static String formatUrlToMiBrowserSchema(String data) {
        if (data.startsWith("http")) {
            String url;
            try {
                url = URLEncoder.encode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                url = URLEncoder.encode(data);
            }
            data = String.format("mibrowser://home?web_url=%s&appid=com.miui.smarttravel", url);
        }
        return data;
    }

    public List<String> getBtnTexts() {
        return btnTexts;
    }

    public List<String> getBtnClicks() {
        return btnClicks;
    }

    public List<String> getBtnClickBackups() {
        return btnClickBackups;
    }

    public void setBtnTexts(List<String> btnTexts) {
        this.btnTexts = btnTexts;
    }

    public void setBtnClicks(List<String> btnClicks) {
        this.btnClicks = btnClicks;
    }

    public void setBtnClickBackups(List<String> btnClickBackups) {
        this.btnClickBackups = btnClickBackups;
    }


    /**
     * Set from the source description by fillTravelTipAndBtnData, and empty when there is no
     * source.
     */
    public String extraDesp;

    public void setDepArr(String depArr) {
        this.depArr = depArr;
    }

    public String getDepArr() {
        return depArr;
    }

    public void setExtraDesp(String extraDesp) {
        this.extraDesp = extraDesp;
    }

    public String getExtraDesp() {
        return extraDesp;
    }

}
