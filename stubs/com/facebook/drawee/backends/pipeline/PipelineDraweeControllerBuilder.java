// Stand-in for Fresco's PipelineDraweeControllerBuilder (Fresco's native image pipeline can't start here).
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri uri;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Only the first frame of an animation is decoded, so there is nothing to play. */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        return this;
    }

    public DraweeController build() {
        final Uri controllerUri = uri;
        return new DraweeController() {
            @Override
            public Uri getUri() {
                return controllerUri;
            }
        };
    }
}
