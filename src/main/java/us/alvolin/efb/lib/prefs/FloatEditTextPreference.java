/*
 * Edit-text preference that saves its value as a float rather than a string. The editor's input
 * type is set to the decimal-number flag, and typed text is parsed before saving. Invalid text
 * brings up an error dialog and is not stored. Reading back returns the stored float as text.
 */
package us.alvolin.efb.lib.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class FloatEditTextPreference extends EditTextPreference {

		/**
		 * Kept for building the error dialog.
		 */
		Context mContext;
		
	public FloatEditTextPreference(Context context) {
		super(context);
		mContext = context;
		EditText edittext = getEditText();
		edittext.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}
	
	public FloatEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		EditText edittext = getEditText();
		edittext.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}
	
	public FloatEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    mContext = context;
	    EditText edittext = getEditText();
	    edittext.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	 @Override
	 protected String  getPersistedString(String defaultReturnValue) {
	    // The passed default is ignored; with nothing stored this returns "0.0".
	    return String.valueOf(getPersistedFloat(0));
	    
	 }
	 @Override
	 protected boolean persistString(String value) { 
		 float f;
	     try {
	         f = Float.valueOf(value);
	     } catch (Exception e) {
	    	 new MaterialDialogBuilder(mContext)
			.setTitle("Invalid Number")
			.setMessage("Input Field Required a Valid Decimal number")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	       
				 public void onClick(DialogInterface dialog, int id) {
	             }
	         }).show();
	    	 // Returning false leaves the stored value unchanged; null or text like "1,5" ends
	    	 // here.
	    	 return false;
	     }    
	     
	     
	     
		return persistFloat(f);  
	 }
	
	
	

}
