package us.alvolin.efb.listeners;

/**
 * Single method listener for a change in the procedures.
 */
public interface ProcChangeListener {

    /**
     * This method is called any time the procedures are updated with new information
     */
    void onProcChange();
}
