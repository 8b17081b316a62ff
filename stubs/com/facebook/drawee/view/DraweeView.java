// Stand-in for Fresco's DraweeView (Fresco's native image pipeline can't start here): decodes the controller's image with BitmapFactory on a worker thread and shows it.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DraweeView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "DraweeView loader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DraweeController controller;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the controller's image once it is loaded; an image that fails to load leaves the view empty. */
    public void setController(final DraweeController draweeController) {
        controller = draweeController;
        setImageDrawable(null);
        final Uri uri = draweeController != null ? draweeController.getUri() : null;
        if (uri == null) {
            return;
        }
        // Each call decodes the full-size image afresh, with no memory cache or downsampling,
        // unlike Fresco, which caches decoded images.
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(uri);
            } catch (Exception e) {
                Log.e("DraweeView", "Cannot load " + uri, e);
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (controller == draweeController && loaded != null) {
                    setImageBitmap(loaded);
                }
            });
        });
    }

    private Bitmap decode(Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
