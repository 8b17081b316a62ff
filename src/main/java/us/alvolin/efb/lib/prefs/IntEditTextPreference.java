/*
 * Edit-text preference that saves its value as an int. Invalid text shows an error dialog and is
 * not stored, and reading back returns the stored int as text.
 */
package us.alvolin.efb.lib.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class IntEditTextPreference extends EditTextPreference {

		/**
		 * Kept for building the error dialog.
		 */
		Context mContext;
		
	public IntEditTextPreference(Context context) {
		super(context);
		mContext = context;
	}
	
	public IntEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public IntEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    mContext = context;
	}

	 @Override
	 protected String  getPersistedString(String defaultReturnValue) {
	    // Ignores the passed default; with nothing stored this returns "0".
	    return String.valueOf(getPersistedInt(0));
	    
	 }
	 @Override
	 protected boolean persistString(String value) { 
		 int i;
	     try {
	         // Integer.valueOf rejects decimals like "2.5", null, and values beyond the int range,
	         // all of which land in the dialog branch.
	         i = Integer.valueOf(value);
	     } catch (Exception e) {
	    	 new MaterialDialogBuilder(mContext)
			.setTitle("Invalid Number")
			.setMessage("Input Field Required a Valid Number")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	       
				 public void onClick(DialogInterface dialog, int id) {
	             }
	         }).show();
	    	 return false;
	     }    
	     
	     
	     
		return persistInt(i);  
	 }
	
	
	

}
