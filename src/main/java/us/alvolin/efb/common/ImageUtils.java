/*
 * Opens the image dialog fragment in one of two ways. For a procedure, it first saves the
 * procedure's ident and name through PrefUtils. For a file name, it first stores that name in
 * shared preferences and opens the fragment in AFD mode. Both paths share one tag, remove any
 * fragment already under it and add a fresh ImageViewFragment on the back stack, so at most one
 * such dialog is left under that tag.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.fragments.proc.ImageViewFragment;
import us.alvolin.efb.lib.prefs.PrefUtils;

public class ImageUtils {

    public static void popupProc(Procedure proc, Context ctx , FragmentManager fm) {
        PrefUtils.saveProcedure(ctx , proc.getIdent(), proc.getName()) ;
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        Fragment oldFragMain = fm.findFragmentByTag("image_dialog");
        if (oldFragMain != null) {
            transaction.remove(oldFragMain);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        ImageViewFragment mainFrag = new ImageViewFragment() ;
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost that the change can be lost if that state is later restored.
        transaction.add(mainFrag, "image_dialog").commitAllowingStateLoss();
    }

    public static void showAFD(String filename, Context ctx, FragmentManager fm) {
        // store the file name in shared preferences for the image view to pick up
        SharedPreferences prefs = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IMAGE_FILE_NAME", filename) ;
        editor.commit() ;

        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        Fragment oldFragMain = fm.findFragmentByTag("image_dialog");
        if (oldFragMain != null) {
            transaction.remove(oldFragMain);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        ImageViewFragment mainFrag = new ImageViewFragment() ;
        mainFrag.setAfdMode(true);
        transaction.add(mainFrag, "image_dialog").commitAllowingStateLoss();
    }
}
