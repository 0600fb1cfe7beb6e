/*
 * Gson TypeToken subclass that captures BasePushData<List<WeatherDetailData>>, so getType()
 * returns the full generic type.
 */
package app.weather.detail;

import com.miui.smarttravel.common.push.data.WeatherDetailData;
import com.miui.smarttravel.lib_common.push.data.BasePushData;

import java.util.List;

public class WeatherDetailRequest extends com.google.gson.reflect.TypeToken<BasePushData<List<WeatherDetailData>>> {
	public WeatherDetailRequest(
			WeatherDetailLoadTask task) {
	}
}
