// Stand-in for the Baidu MapCom SDK's MapStatus (missing from the SDK copy): the map's zoom level and centre.
package com.baidu.mapcom.map;

import com.baidu.mapcom.model.LatLng;

public final class MapStatus {

    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float zoom = 12;
        private LatLng target;

        public Builder() {
        }

        public Builder(MapStatus status) {
            zoom = status.zoom;
            target = status.target;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
