/*
 * Toggles points of interest on the footprint map around a zoom level of 5.5, hiding them above it
 * and showing them at or below it. lastZoom and zoomChanged carry state from the start of a
 * gesture through its changes to its finish. At the finish the final zoom decides visibility once
 * more, and the city markers are added again if the level was crossed.
 */
package footprint;

import com.baidu.mapcom.map.BaiduMap;
import com.baidu.mapcom.map.MapStatus;
import com.miui.smarttravel.main.footprint.FootprintActivity;
import com.miui.smarttravel.main.footprint.data.FootprintData;

import java.util.List;

public class FootprintMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    public final FootprintActivity activity;

    public float lastZoom;
    public boolean zoomChanged;

    public FootprintMapStatusListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Each gesture starts with no crossing recorded.
        this.lastZoom = mapStatus.zoom;
        this.zoomChanged = false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // lastZoom is updated only when the threshold is crossed, so moving 5.0 → 5.4 → 6.0 hides
        // the points once, at 6.0.
        if (mapStatus.zoom > 5.5f && this.lastZoom <= 5.5f) {
            this.lastZoom = mapStatus.zoom;
            FootprintActivity.getBaiduMap(this.activity).showMapPoi(false);
            this.zoomChanged = true;
        } else if (mapStatus.zoom <= 5.5f && this.lastZoom > 5.5f) {
            this.lastZoom = mapStatus.zoom;
            FootprintActivity.getBaiduMap(this.activity).showMapPoi(true);
            this.zoomChanged = true;
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Skipped when the zoom stayed on one side of 5.5 for the whole gesture.
        if (this.zoomChanged) {
            if (mapStatus.zoom > 5.5f) {
                FootprintActivity.getBaiduMap(this.activity).showMapPoi(false);
            } else {
                FootprintActivity.getBaiduMap(this.activity).showMapPoi(true);
            }
            if (FootprintActivity.getFootprintData(this.activity) != null) {
                List<FootprintData.Coordinate> cityData = FootprintActivity.getFootprintData(this.activity).getCityList();
                if (cityData != null && !cityData.isEmpty()) {
                    FootprintActivity.addCityMarkers(this.activity, cityData);
                }
            }
        }
    }

}
