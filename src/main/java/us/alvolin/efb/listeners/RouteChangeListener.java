package us.alvolin.efb.listeners;

/**
 * This interface is so we can respond to a change in the route.
 */
public interface RouteChangeListener {

    /**
     * Called when the route changes.
     */
    void onRouteChange();
}
