// Stand-in for the Mapbox Maps SDK 6.x ImageSource (the SDK's renderer has no native build for this host): an image placed on four corners.
package com.mapbox.mapboxsdk.style.sources;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.geometry.LatLngQuad;

import java.net.URL;

public class ImageSource extends Source {
    private final LatLngQuad coordinates;
    private Bitmap bitmap;
    private URL url;

    public ImageSource(String id, LatLngQuad coordinates, Bitmap bitmap) {
        super(id);
        this.coordinates = coordinates;
        this.bitmap = bitmap;
    }

    public ImageSource(String id, LatLngQuad coordinates, URL url) {
        super(id);
        this.coordinates = coordinates;
        this.url = url;
    }

    /**
     * Only stored; Mapbox would send the bitmap to its renderer.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public void setUrl(URL url) {
        this.url = url;
        this.bitmap = null;
    }

    @Override
    public String toString() {
        return "ImageSource " + getId() + " at " + coordinates + " from " + (url != null ? url : bitmap);
    }
}
