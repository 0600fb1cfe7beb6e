/*
 * Static helpers that connect the app to the com.miui.virtualsim package. A cached availability
 * check gates queryOrderInfo, which reads order data from that package's content provider into an
 * InternetOrderInfo. copyOrderInfo or copyPackageInfo then move order or package data into a
 * GlobalInternet. getStatusText and isStatusClosed turn a SIM status into display text or a flag,
 * and the open methods launch virtual-SIM screens through ActionDispatcher.startForResult with
 * request code 1000 and the launchfrom extra "travel_assit". setExtendableText is a standalone
 * helper that folds a long TextView text behind an expand label.
 */
package app.internet.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.uidata.GlobalInternet;
import com.miui.smarttravel.main.globalinternet.InternetOrderInfo;
import com.miui.smarttravel.main.globalinternet.InternetPackageInfo;

public class GlobalInternetUtil {
    private static final String TAG = "GlobalInternetUtil";

    /**
     * Values of the simStatus key read in queryOrderInfo; getStatusText and isStatusClosed compare
     * against them.
     */
    public static final int SIM_STATUS_INACTIVE = 0;
    public static final int SIM_STATUS_DEPLETE = 1;

    //类型：每日包
    public static final String LIMIT_DAY_PACKAGE = "limitDayPackage";

    /**
     * Deep-link URI opened by openVirtualSimMain.
     */
    private static final String MIUI_VIRTUAL_SIM_MAIN = "com.miui.virtualsim://main";

    private static final String VIRTUALSIM_PACKAGE_NAME="com.miui.virtualsim";

    /**
     * Cached result of isVirtualSimAvailable. Null means not yet computed, so assigning null makes
     * the next call check the installed package again.
     */
    public static Boolean virtualSimAvailable;

    static {
        // Fills the cache once when the class loads, so later calls only read the field.
        virtualSimAvailable = isVirtualSimAvailable();
    }


    /**
     * Returns null when the virtual-SIM package is unavailable, when the provider returns no
     * bundle or an empty one, and when the call throws; a throw is logged instead of propagated.
     * Otherwise every field is read from the bundle: a missing simStatus falls back to
     * SIM_STATUS_INACTIVE, while other missing keys give 0, false or null.
     */
    public static InternetOrderInfo queryOrderInfo(String phoneNum) {
        if (!isVirtualSimAvailable()) {
            NotificationHelper.logWarn(TAG,"com.miui.virtualsim not available", false);
            return null;
        }
        InternetOrderInfo orderInfo = null;
        try {
            Uri contentUri = Uri.parse("content://com.miui.virtualsim.provider.virtualsimInfo");
            Bundle bundle = STApp.appContext.getContentResolver().call(contentUri, "getOrderInfo", phoneNum, null);
            if(bundle != null && !bundle.isEmpty()) {
                orderInfo = new InternetOrderInfo();
                orderInfo.setSimStatus(bundle.getInt("simStatus",SIM_STATUS_INACTIVE));
                orderInfo.setSimInfoId(bundle.getLong("simInfoId"));
                orderInfo.setProductType(bundle.getString("productType"));
                orderInfo.setProductName(bundle.getString("productName"));
                orderInfo.setRemainTime(bundle.getString("remainTime"));
                orderInfo.setRemainTraffic(bundle.getString("remainTraffcic"));
                orderInfo.setDetailAction(bundle.getString("detailAction"));
                orderInfo.setEnable(bundle.getBoolean("enable"));
                orderInfo.setDeadline(bundle.getString("validEndTime"));
                orderInfo.setOrderType(bundle.getInt("order_type"));
                orderInfo.setAreaName(bundle.getString("areaName"));
            }
        } catch (Exception e) {
            NotificationHelper.logError(TAG,e);
        }
        return orderInfo;

    }

    /**
     * Measures origin at the screen width minus 50 dp, rounded, rather than at the view's own
     * width; with density 3 on a 1080-pixel screen the width is 1080 - 150 = 930. If the text
     * needs more than numRow lines, the view gets a cut text ending in an expand label, and a
     * click listener that swaps to the full text ending in a retract label and back. Otherwise it
     * shows origin and drops any click listener.
     */
    public static void setExtendableText(String from, TextView textView, int numRow, String origin) {
        // A null view or empty text leaves the view untouched.
        if (textView == null || TextUtils.isEmpty(origin)) {
            NotificationHelper.logWarn(TAG,"setExtendableTxt params wrong", false);
            return;
        }
        TextPaint paint = textView.getPaint();
        Context context = NotificationHelper.appContext;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - (int)(context.getResources().getDisplayMetrics().density * 50 + 0.5f);
        StaticLayout staticLayout = new StaticLayout(origin, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (staticLayout.getLineCount() > numRow) {
            // Full-text form: origin followed by the retract label, with only its last two
            // characters in the highlight color.
            String retractStr = origin + context.getString(R.string.global_internet_retract);
            // Character offset where row numRow, counted from zero, begins; the collapsed text is
            // cut relative to it.
            int extendIndex = staticLayout.getLineStart(numRow);
            int realIndex = retractStr.length();
            SpannableString spannableRetractable = new SpannableString(retractStr);
            spannableRetractable.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.global_internet_extend_all_text_color)),realIndex-2,realIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Cuts eight characters before the start of row numRow to leave room for the expand
            // label, keeping none when the row starts earlier; e.g. a row starting at 40 keeps
            // characters 0 to 31.
            retractStr = origin.substring(0,Math.max(0, extendIndex -1 - 7));
            // Collapsed form: the cut text plus the expand label, whose last four characters get
            // the highlight color.
            retractStr += context.getString(R.string.global_internet_extend_all);
            SpannableString spannableExtendable = new SpannableString(retractStr);
            spannableExtendable.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.global_internet_extend_all_text_color)),retractStr.length() - 4,retractStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableExtendable);
            textView.setOnClickListener(new View.OnClickListener() {
                //true收缩 false 展开
                @Override
                public void onClick(View v) {
                    // Selected means the collapsed form is showing, so a click shows the full text
                    // and counts an expand click; otherwise the text collapses again.
                    if (v.isSelected()) {
                        textView.setText(spannableRetractable);
                        textView.setSelected(false);
                        // 由折叠切换到全文时统计点击
                        NotificationHelper.trackSimpleEvent(from,"display_more_click");
                    }else{
                        textView.setText(spannableExtendable);
                        textView.setSelected(true);
                    }
                }
            });
            // Starts collapsed, matching the selected flag the listener tests.
            textView.setSelected(true);
            // 统计折叠文本的展示
            NotificationHelper.trackSimpleEvent(from,"display_more");
        }else{
            textView.setText(origin);
            // Removes a listener left by an earlier call, so a short text no longer toggles.
            textView.setOnClickListener(null);
        }
    }

    /**
     * 获取全球上网开关状态文字
     *
     * @param simStatus sim卡状态
     * @param isEnable 开关状态是否是 enable 状态
     * @param context 用于读取字符串资源的 context
     * @return 状态文字，无对应状态时为空串
     */
    public static String getStatusText(int simStatus, boolean isEnable, Context context) {
        // Enabled wins over any SIM status. For example, isEnable false with simStatus 1 gives the
        // closed text, while an unmatched status with isEnable false keeps res at 0.
        int res = 0;

        if (isEnable) {
            res = R.string.global_internet_enabled;
        } else if (simStatus == SIM_STATUS_INACTIVE) {
            res = R.string.global_internet_to_be_enable;
        } else if (simStatus == SIM_STATUS_DEPLETE) {
            res = R.string.global_internet_closed;
        }
        return res == 0 ? "" : context.getResources().getString(res);

    }

    /**
     * True only for SIM_STATUS_DEPLETE; an inactive SIM does not count as closed.
     */
    public static boolean isStatusClosed(int simStatus) {
        return simStatus == SIM_STATUS_DEPLETE;
    }

    /**
     * 跳转到虚拟 sim 卡的指定页面
     * @param fragment 发起跳转的 context
     * @param url 目标页面的 action
     * @param simStatus 虚拟sim 卡状态
     * @param orderType 流量包类型
     * @param simInfoId 虚拟 sim 卡信息 id
     */
    public static void openVirtualSimDetail(Context fragment,String url, int simStatus, int orderType, long simInfoId) {
        // url is used as the intent action, not as data; the result comes back under request code
        // 1000.
        Intent intent = new Intent(url);
        intent.putExtra("simStatus",simStatus);
        intent.putExtra("order_type", orderType);
        intent.putExtra("simInfoId",simInfoId);
        intent.putExtra("launchfrom", "travel_assit");
        intent.putExtra("back",true);
        ActionDispatcher.startForResult(fragment, intent, 1000);
    }

    /**
     * Null-safe comparison, so a null productType gives false.
     */
    public static boolean isLimitDayPackage(String productType){
        return TextUtils.equals(productType,LIMIT_DAY_PACKAGE);
    }


    public static void openPurchase(Context context,String areaId,String superProductName) {
        Intent intent = new Intent();
        // Targets the purchase screen by URI, passing the area and the super product name.
        intent.setData(Uri.parse("productid://purchase"));
        intent.putExtra("areaId", areaId);
        intent.putExtra("launchfrom", "travel_assit");
        intent.putExtra("superProductName", superProductName);
        intent.putExtra("back",true);
        ActionDispatcher.startForResult(context,intent, 1000);
    }


    /**
     * 拷贝订单信息到 GlobalInternet 中
     * @param globalInternet 目标对象
     * @param internetOrderInfo 订单信息
     */
    public static void copyOrderInfo(GlobalInternet globalInternet, InternetOrderInfo internetOrderInfo) {
        // If either argument is null the copy does nothing; the fields copied are the ones
        // queryOrderInfo fills.
        if(globalInternet != null && internetOrderInfo != null) {
            globalInternet.setSimStatus(internetOrderInfo.getSimStatus());
            globalInternet.setSimInfoId(internetOrderInfo.getSimInfoId());
            globalInternet.setProductType(internetOrderInfo.getProductType());
            globalInternet.setProductName(internetOrderInfo.getProductName());
            globalInternet.setRemainTime(internetOrderInfo.getRemainTime());
            globalInternet.setRemainTraffic(internetOrderInfo.getRemainTraffic());
            globalInternet.setDetailAction(internetOrderInfo.getDetailAction());
            globalInternet.setEnable(internetOrderInfo.isEnable());
            globalInternet.setOrderType(internetOrderInfo.getOrderType());
            globalInternet.setDeadLine(internetOrderInfo.getDeadline());
            globalInternet.setAreaName(internetOrderInfo.getAreaName());
        }
    }

    /**
     * 拷贝套餐信息到 GlobalInternet 中
     * @param globalInternet 目标对象
     * @param internetPackageInfo 套餐信息
     */
    public static void copyPackageInfo(GlobalInternet globalInternet, InternetPackageInfo internetPackageInfo) {
        if(globalInternet != null && internetPackageInfo != null) {
            // The product name shown comes from the package's super product name.
            globalInternet.setProductName(internetPackageInfo.getSuperProductName());
            globalInternet.setProductDescription(internetPackageInfo.getProductDescription());
            globalInternet.setPresentPrice(internetPackageInfo.getPresentPrice());
            globalInternet.setOriginalPrice(internetPackageInfo.getOriginalPrice());
            globalInternet.setAreaId(internetPackageInfo.getAreaId());
            // Long.parseLong throws NumberFormatException for a null or non-numeric product id,
            // which leaves the fields above already set and the one below unchanged.
            globalInternet.setProductId(Long.parseLong(internetPackageInfo.getProductId()));
            globalInternet.setAreaName(internetPackageInfo.getAreaName());
        }
    }


    public static void openVirtualSimMain(boolean isEnabled, long simInfoId, Context context) {
        Intent intent = new Intent();
        // Opens the virtual-SIM main page by deep link, telling it whether the service is enabled.
        intent.setData(Uri.parse(MIUI_VIRTUAL_SIM_MAIN));
        intent.putExtra("simInfoId", simInfoId);
        intent.putExtra("launchfrom","travel_assit");
        intent.putExtra("enable", isEnabled);
        intent.putExtra("back",true);
        ActionDispatcher.startForResult(context,intent, 1000);
    }

    /**
     * 虚拟卡是否可用（已安装且版本号大于 550），结果只计算一次
     */
    public static boolean isVirtualSimAvailable() {
        // The first call decides the result. An installed package whose PackageInfo is null, or
        // whose versionCode is 550 or lower, counts as unavailable, and that false result stays
        // cached too.
        if(virtualSimAvailable == null) {
            boolean packageInstalled = CommonUtils.isPackageInstalled(VIRTUALSIM_PACKAGE_NAME);
            if(packageInstalled) {
                PackageInfo packageInfo = CommonUtils.getPackageInfo(VIRTUALSIM_PACKAGE_NAME);
                if(packageInfo != null && packageInfo.versionCode > 550) {
                    virtualSimAvailable = true;
                    return true;
                }
            }
            virtualSimAvailable = false;
            return false;
        }
        return virtualSimAvailable;
    }
}
