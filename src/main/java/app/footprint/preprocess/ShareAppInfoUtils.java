package app.footprint.preprocess;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;

import app.notify.NotificationHelper;

import androidx.core.content.ContextCompat;

import com.miui.smarttravel.R;
import com.miui.smarttravel.main.footprint.data.ShareAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * share app utils
 */
public class ShareAppInfoUtils {

    /**
     * Position in this list sets the ranking of these targets, and its size caps the index of the
     * local-save entry.
     */
    public static final List<String> activityNames = Arrays.asList(
            "com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI",
            "com.tencent.mobileqq.activity.JumpActivity"
    );

    public static List<ShareAppInfo> getShareAppInfos(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the CATEGORY_DEFAULT category.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ShareAppInfo> shareAppInfos = new ArrayList<>();

        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            //只保留已导出且有权限的入口
            int resolveInfoListSize = resolveInfoList.size();
            for (int i = 0; i < resolveInfoListSize; i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                // Filters in place: a kept entry continues, and any other entry is removed with
                // the index and size stepped back, so the entry shifted into slot i is checked
                // next. For example, with [A, B] and A removed, i returns to 0 and B is read.
                if (resolveInfo.activityInfo.exported) {
                    String permission = resolveInfo.activityInfo.permission;
                    if (TextUtils.isEmpty(permission) || context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                }
                resolveInfoList.remove(i);
                --i;
                --resolveInfoListSize;
            }

            //同一包名和类名视为一个入口
            List<ResolveInfo> resolveInfoList2 = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfoList) {
                boolean repeat = false;
                // Linear scan of the entries kept so far, so the first copy of each package and
                // class pair wins.
                for (ResolveInfo resolveInfo2 : resolveInfoList2) {
                    repeat = TextUtils.equals(resolveInfo.activityInfo.packageName, resolveInfo2.activityInfo.packageName)
                            &&
                            TextUtils.equals(resolveInfo.activityInfo.name, resolveInfo2.activityInfo.name);
                    if (repeat) {
                        break;
                    }
                }
                if (!repeat) {
                    resolveInfoList2.add(resolveInfo);
                }
            }


            List<ResolveInfo> sysResolveInfo = new ArrayList<>();
            List<ResolveInfo> definedResolveInfo = new ArrayList<>();
            List<ResolveInfo> resolveInfoList1 = new ArrayList<>();


            for (ResolveInfo resolveInfo : resolveInfoList2) {
                boolean isSysApp = false;
                String packageName = resolveInfo.activityInfo.packageName;
                // A package whose info can't be found is logged and treated as non-system.
                try {
                    // 是系统应用
                    if ((packageManager.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        isSysApp = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    NotificationHelper.logErrorDetailed("ShareAppInfoUtils", "isSystemApp error", false, e);
                }
                if (isSysApp) {
                    sysResolveInfo.add(resolveInfo);
                } else if (activityNames.contains(resolveInfo.activityInfo.name)) {
                    definedResolveInfo.add(resolveInfo);
                } else {
                    resolveInfoList1.add(resolveInfo);
                }
            }
            //重新排序
            int activityNameCount = definedResolveInfo.size();
            // Bubble sort by position in activityNames. For example, entries at indexes [1, 2, 0]
            // become [1, 0, 2] after the first pass and [0, 1, 2] after the second. Entries with
            // equal indexes keep their order.
            if (activityNameCount > 1) {
                for (int i = 0; i < activityNameCount - 1; i++) {
                    for (int j = 0; j < (activityNameCount - 1) - i; j++) {
                        ResolveInfo resolveInfo1 = definedResolveInfo.get(j);
                        ResolveInfo resolveInfo2 = definedResolveInfo.get(j + 1);
                        int index1 = activityNames.indexOf(resolveInfo1.activityInfo.name);
                        int index2 = activityNames.indexOf(resolveInfo2.activityInfo.name);
                        if (index1 > index2) {
                            // Writes the first entry into slot j+1 and then the second into slot
                            // j, so the pair swaps without changing the list size.
                            definedResolveInfo.remove(j + 1);
                            definedResolveInfo.add(j + 1, resolveInfo1);
                            definedResolveInfo.remove(j);
                            definedResolveInfo.add(j, resolveInfo2);
                        }
                    }
                }
            }
            definedResolveInfo.addAll(resolveInfoList1);
            definedResolveInfo.addAll(sysResolveInfo);
            // The sorted list replaces the filtered one, so the loop below reads the final order.
            resolveInfoList = definedResolveInfo;
        }
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Drawable icon = resolveInfo.loadIcon(packageManager);
            String appName = resolveInfo.loadLabel(packageManager).toString();
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            ShareAppInfo shareAppInfo = new ShareAppInfo();
            shareAppInfo.setIcon(icon);
            shareAppInfo.setApplicationName(appName);
            shareAppInfo.setPackageName(packageName);
            shareAppInfo.setActivityName(className);
            shareAppInfos.add(shareAppInfo);
        }
        //保存本地的放到中间
        int middleNum = Math.min(activityNames.size(), shareAppInfos.size());
        // Only icon and name are set; package and activity names stay at ShareAppInfo's defaults.
        ShareAppInfo appInfo = new ShareAppInfo();
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.footprint_share_save_local);
        String appName = context.getString(R.string.footprint_share_save_local);
        appInfo.setIcon(icon);
        appInfo.setApplicationName(appName);
        shareAppInfos.add(middleNum, appInfo);
        return shareAppInfos;
    }
}
