/*
 * Two empty Robolectric shadows for TabHost and TabHost.TabSpec. Declaring them with no methods
 * replaces Robolectric's own shadows while every real framework method runs.
 */
package us.alvolin.efb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and finds the tab bar through the
 * activity, so nested tab hosts (airport details inside the main tabs) get the activity's bar and
 * no tab shows a label. These shadows (robolectric.properties) let the framework's TabHost and
 * TabSpec run as on a device.
 */
public class RealTabHost {

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
