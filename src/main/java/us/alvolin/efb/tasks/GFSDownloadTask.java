/*
 * Declares a class with no members, so instances hold no state.
 */
package us.alvolin.efb.tasks;

public class GFSDownloadTask {
}
