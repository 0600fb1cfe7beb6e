/*
 * Shows weather details in a list. When the user agrees, onUserAgreed sets the layout, creates the
 * adapter and starts a load task for the launch intent. Each later intent starts another load task
 * for that intent, bound to the lifecycle of this activity.
 */
package com.miui.smarttravel.main.weather;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.scheduler.TaskScheduler;
import app.weather.detail.WeatherDetailAdapter;
import app.weather.detail.WeatherDetailLoadTask;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;

/**
 * 天气详情页
 */
public class WeatherDetailActivity extends BaseActivity {

    public WeatherDetailAdapter mAdapter;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onUserAgreed, this path does not rebuild the layout or adapter. The incoming
        // intent goes straight to the new task.
        TaskScheduler.bindLifecycleDefault(this, false, new WeatherDetailLoadTask(this, intent));
    }

    @Override
    public void onUserAgreed() {
        setContentView(R.layout.activity_weather_detail);

        RecyclerView detailListView = findViewById(R.id.weather_detail_list);
        // The adapter is stored before the load task is scheduled below, so mAdapter is already
        // set by then.
        mAdapter = new WeatherDetailAdapter(this);
        detailListView.setAdapter(mAdapter);

        final Intent intent = getIntent();
        TaskScheduler.bindLifecycleDefault(this, false, new WeatherDetailLoadTask(this, intent));
    }

    /**
     * Returns the stored adapter as is, which is null before onUserAgreed has run.
     */
    public static WeatherDetailAdapter getAdapter(WeatherDetailActivity activity) {
        return activity.mAdapter;
    }
}
