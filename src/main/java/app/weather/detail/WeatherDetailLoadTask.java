/*
 * Loads weather detail rows for WeatherDetailActivity from a push payload. doInBackground parses
 * the JSON under the intent extra "push_data_key" into a BasePushData holding a list and returns
 * that list. onSuccess appends the list to the activity's adapter when one exists, and onFail logs
 * the error.
 */
package app.weather.detail;

import android.content.Intent;

import app.notify.NotificationHelper;
import app.footprint.util.GsonUtils;
import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.lib_common.push.data.BasePushData;
import com.miui.smarttravel.main.weather.WeatherDetailActivity;

import java.util.List;

public class WeatherDetailLoadTask extends AsyncTaskBase {

	public final Intent intent;
	public final WeatherDetailActivity activity;

	public WeatherDetailLoadTask(WeatherDetailActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public Object doInBackground() {
		String stringExtra = intent.getStringExtra("push_data_key");
		// The TypeToken subclass keeps the full generic type, so Gson builds WeatherDetailData
		// elements rather than generic maps.
		BasePushData dailyWeatherData = (BasePushData) GsonUtils.fromJson(
				stringExtra, new WeatherDetailRequest(this).getType());
		if (dailyWeatherData != null) {
			return (List) dailyWeatherData.getData();
		}
		return null;
	}

	@Override
	public void onSuccess(Object result) {
		List dailyWeatherData = (List) result;
		if(WeatherDetailActivity.getAdapter(activity) != null) {
			WeatherDetailActivity.getAdapter(activity).appendItems(dailyWeatherData);
			NotificationHelper.logInfoMasked("WeatherDetail", "onSuccess" + dailyWeatherData, false);
		}	}

	@Override
	public void onFail(Throwable error) {
		NotificationHelper.logError("WeatherDetail", error);
	}
}
