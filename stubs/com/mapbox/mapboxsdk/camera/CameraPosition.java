// Stand-in for the Mapbox Maps SDK 6.x CameraPosition (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final double zoom;
    /**
     * No tilt is kept, so every camera here looks straight down; the Mapbox class also carries a
     * tilt.
     */
    public final double bearing;

    CameraPosition(LatLng target, double zoom, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing;
    }

    public static final class Builder {
        private LatLng target = new LatLng(0, 0);
        private double zoom;
        private double bearing;

        public Builder() {
        }

        public Builder(CameraPosition previous) {
            if (previous != null) {
                target = previous.target;
                zoom = previous.zoom;
                bearing = previous.bearing;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Degrees clockwise from north; kept in [0, 360). */
        public Builder bearing(double bearing) {
            this.bearing = ((bearing % 360) + 360) % 360;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
