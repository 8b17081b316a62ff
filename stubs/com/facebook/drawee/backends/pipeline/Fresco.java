// Stand-in for Fresco's entry point (Fresco's native image pipeline can't start here); images load through DraweeView.
package com.facebook.drawee.backends.pipeline;

public class Fresco {

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        // Needs no Fresco.initialize call beforehand, which Fresco requires.
        return new PipelineDraweeControllerBuilder();
    }
}
