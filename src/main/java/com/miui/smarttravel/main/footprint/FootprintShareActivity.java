/*
 * Shows the footprint screenshot with rounded corners above a horizontal list of share targets,
 * and sends that image to the target the user picks. The bitmap comes from the shared
 * ScreenshotLayoutHolder singleton. shareApp writes it once to a PNG under the files dir, caches
 * that file on the same holder and passes a FileProvider URI to the chosen app. Each exit goes
 * through finish, which calls release on the holder.
 */
package com.miui.smarttravel.main.footprint;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;
import app.glide.options.GlideRequestBuilder;
import app.glide.options.ImageLoader;
import footprint.ShareAppAdapter;
import footprint.ShareAppClickListener;
import footprint.StoragePermissionCallback;
import app.footprint.preprocess.ScreenshotLayout;
import app.footprint.preprocess.ShareAppInfoUtils;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;
import com.miui.smarttravel.main.footprint.data.ShareAppInfo;

import app.resources.ActionDispatcher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;

/**
 * 分享页
 *
 */
public class FootprintShareActivity extends BaseActivity {
    private Bitmap shareBitmap;

    private RecyclerView recyclerView;
    
    private Button cancelButton;

    public static void start(Context context) {
        ActionDispatcher.startActivity(context, FootprintShareActivity.class);
    }

    @Override
    public void onUserAgreed() {
        shareBitmap = ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE.getScreenshot();
        if (shareBitmap == null) {
            finish();
        }
        setContentView(R.layout.activity_footprint_share);
        recyclerView = findViewById(R.id.footprint_share_list);
        cancelButton = findViewById(R.id.footprint_share_cancel);
        ImageView image = findViewById(R.id.footprint_share_map);
        // RoundedCorners comes after FitCenter, so the rounding is cut on the already scaled image
        // rather than on the raw screenshot.
        int radius = getResources().getDimensionPixelSize(R.dimen.footprint_share_map_radius);
        ((GlideRequestBuilder) ImageLoader.with(this)
                .asDrawable()
                .load(shareBitmap))
                .transform(new Transformation[]{
                                new FitCenter(),
                                new RoundedCorners(radius)}
                )
                .into(image);
        // Cancel logs an analytics event and then closes through the overridden finish, so the
        // holder is released here too.
        cancelButton.setOnClickListener(v -> {
            NotificationHelper.trackStringEvent("footprint", "share_click", "type", "dialog_cancel");
            finish();
        });

        ShareAppAdapter adapter = new ShareAppAdapter(this);
        // The listener gets this activity and the adapter, and it is attached before the items are
        // appended.
        adapter.listener = new ShareAppClickListener(this,adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.appendItems(ShareAppInfoUtils.getShareAppInfos(this), true);
    }

    /**
     * A usable target needs both a package name and an activity name, because together they form
     * the explicit component of the send intent.
     */
    public final void shareApp(ShareAppInfo shareAppInfo) {
        NotificationHelper.trackStringEvent("footprint", "share_click", "title", shareAppInfo.getApplicationName());
        ScreenshotLayout layoutHolder = ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE;
        if (TextUtils.isEmpty(shareAppInfo.getPackageName()) || TextUtils.isEmpty(shareAppInfo.getActivityName())) {
            // An entry without a component requests the storage permission group with an
            // explanation string, and the callback receives the same holder. The method returns at
            // once and leaves the screen open.
            PermissionUtils permissionUtils = PermissionUtils.of("android.permission-group.STORAGE", getString(R.string.dynamic_perm_storage_desc_1));
            permissionUtils.callback = new StoragePermissionCallback(this, layoutHolder);
            permissionUtils.request();
            return;
        }
        File file = null;
        // A PNG saved on an earlier tap is reused while it still exists on disk, so repeated
        // shares do not write new files.
        File savedFile = layoutHolder.savedFile;
        if (savedFile != null && savedFile.exists()) {
            file = layoutHolder.savedFile;
        } else if (layoutHolder.screenshot == null) {
            NotificationHelper.logWarning("BitmapGenerator", "saveInternal fail , because the screenshot is null", false, null);
        } else {
            // Write the screenshot as a PNG into the app's files dir so it can be shared
            File imageDir = new File(STApp.appContext.getFilesDir(), "images");
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            File imageFile = new File(imageDir, "footprint_" + System.currentTimeMillis() + ".png");
            try (FilterOutputStream stream = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                // PNG is lossless, so Android ignores the quality value of 100. Only a successful
                // compress stores the file on the holder for reuse. Try-with-resources closes the
                // stream in every case.
                if (layoutHolder.screenshot.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    layoutHolder.savedFile = imageFile;
                    file = layoutHolder.savedFile;
                } else {
                    NotificationHelper.logWarning("BitmapGenerator", "saveInternal fail", false, null);
                }
            } catch (Exception e) {
                file = null;
                NotificationHelper.logErrorDetailed("BitmapGenerator", "saveInternal error", false, e);
            }
        }
        // The file is still null here when the screenshot was missing, compression failed or the
        // write threw.
        if (file == null) {
            CommonUtils.showToast(getString(R.string.footprint_share_fail));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(shareAppInfo.getPackageName(), shareAppInfo.getActivityName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The authority is the app package name plus ".fileprovider". getUriForFile throws if no
        // provider with that authority covers the images directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        // The chooser wraps the explicit intent, but the check below resolves the inner intent.
        // The chooser starts only when the named activity exists on the device.
        Intent shareIntent = Intent.createChooser(intent, null);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
        finish();
    }

    /** Used by ShareAppClickListener. */
    public static void shareAppOf(FootprintShareActivity activity, ShareAppInfo shareAppInfo) {
        activity.shareApp(shareAppInfo);
    }

    @Override
    public void finish() {
        // Release runs after super.finish, whether the screen closes by cancel or by share.
        super.finish();
        ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE.release();
    }
}
