// Stand-in for Fresco's DraweeController (Fresco's native image pipeline can't start here).
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {
    /** The image this controller shows. */
    Uri getUri();
}
