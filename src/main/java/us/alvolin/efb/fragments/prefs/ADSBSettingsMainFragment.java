/*
 * Builds the main ADS-B screen by hand from a layout rather than a preference XML, reading and
 * writing the "AlvoLin" file directly. Toggles, text fields and a receiver-type spinner each save
 * their own key when the user acts on them. A one-second Rx timer polls ADSBFacade on the main
 * thread and mirrors its heartbeat onto a toggle. The timer is created in onCreateView and
 * disposed in onDestroyView, so it lives exactly as long as the view.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import us.alvolin.efb.R;
import us.alvolin.efb.adsb.ADSBFacade;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.KeyboardUtil;

public class ADSBSettingsMainFragment extends Fragment {

	/**
	 * Set in onCreateView and cleared in onDestroyView; null whenever no view exists.
	 */
	private Disposable heartbeatSubscription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.adsb_preference_fragment, container, false);

		ToggleButton heartbeatbtn = (ToggleButton) view.findViewById(R.id.heartbeat);
		// The heartbeat toggle starts off; only the polling timer turns it on.
		heartbeatbtn.setChecked(false);
		
		// Uses the same "AlvoLin" file as the preference screens so all of them share one set of
		// values.
		final SharedPreferences  prefs = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE );
		
		ToggleButton btn = (ToggleButton) view.findViewById(R.id.running);
		btn.setChecked(prefs.getBoolean("ADSB_IS_ON", false));
		// Writes the new state at once with commit, so the stored value always matches the toggle.
		btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		if (isChecked) {
        			prefs.edit().putBoolean("ADSB_IS_ON", true).commit();    		
        		} else {			
        			prefs.edit().putBoolean("ADSB_IS_ON", false).commit();   
        		}           
            }
        });
		
		
		final ToggleButton recordBtn = (ToggleButton) view.findViewById(R.id.record);
		recordBtn.setChecked(prefs.getBoolean("ADSB_RECORD_STREAM", false));
		recordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		if (isChecked) {
        			prefs.edit().putBoolean("ADSB_RECORD_STREAM", true).commit();    		
        		} else {			
        			prefs.edit().putBoolean("ADSB_RECORD_STREAM", false).commit();   
        		}           
            }
        });
		
		// The receiver type is stored under the key "WiFi", with "WiFi" also as its default value.
		String receiverType = prefs.getString("WiFi", "WiFi");
		
		EditText filenameText = (EditText) view.findViewById(R.id.filename);
		filenameText.setText(prefs.getString("ADSB_RECORDED_FILENAME", "flight.bin"));
		// The filename is saved only when the keyboard's Done action fires; typing and leaving the
		// field without Done stores nothing.
		filenameText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId ==  EditorInfo.IME_ACTION_DONE){
	    				KeyboardUtil.hideKeyboard(getActivity());
	    				prefs.edit().putString("ADSB_RECORDED_FILENAME", v.getText().toString()).commit();
	    				return true;
				} 
	    		return false;
			}
		});
		
		EditText portText = (EditText) view.findViewById(R.id.port);
		// The port is stored as an int, default 4000, and shown as text.
		portText.setText(prefs.getInt("ADSB_PORT", 4000) + "");
		portText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId ==  EditorInfo.IME_ACTION_DONE){
	    				KeyboardUtil.hideKeyboard(getActivity());
	    				try {
	    					// Non-numeric input, for example "40a0", fails to parse and leaves the
	    					// stored port as it was, although the field still shows the typed
	    					// text.
	    					prefs.edit().putInt("ADSB_PORT", Integer.parseInt(v.getText().toString())).commit();
	    				} catch (Exception ex) {
	    					// ignored
	    				}
	    				return true;
				} 
	    		return false;
			}
		});
		
		int index = FormUtils.getIndexInSpinner(getActivity(), R.array.adsb_receiver_type_codes, receiverType);
		final Spinner receiverTypeSpinner = (Spinner) view.findViewById(R.id.receiver_type);
		// The stored receiver code sets the spinner position, so the spinner's entries must line
		// up with adsb_receiver_type_codes.
		receiverTypeSpinner.setSelection(index);
		receiverTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		       String[] rtypes = getActivity().getResources().getStringArray(R.array.adsb_receiver_type_codes);
		       String rtype = rtypes[position];	
		       String oldType = prefs.getString("WiFi", "WiFi");
		       // A callback that reports the type already stored, such as the one raised for the
		       // initial selection, changes nothing and leaves recording alone.
		       if (!oldType.equals(rtype)) {
		    	   prefs.edit().putString("WiFi", rtype).commit();
		    	   // Switching receivers turns recording off. setChecked fires the toggle's
		    	   // listener only if the state changes, so the explicit write below covers the
		    	   // case where it was already off.
		    	   recordBtn.setChecked(false);
		    	   prefs.edit().putBoolean("ADSB_RECORD_STREAM", false).commit();
		      }
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
		
		// The first tick fires immediately, then every second. The subscription is disposed in
		// onDestroyView; updateHeartbeat still checks for a null view.
		heartbeatSubscription = Observable.interval(0L, 1, TimeUnit.SECONDS)
		  // run this thread in the background
		  .subscribeOn(Schedulers.io())
		  // sample data over 1 second period
		  .sample(1, TimeUnit.SECONDS)
		  // observe the returned values in the mainthread
		  .observeOn(AndroidSchedulers.mainThread())
		  
		  .subscribe(s -> {
			// Runs on the main thread once per sampled tick. Because sample emits at the end of
			// each one-second window, the first check comes about a second after the view is
			// built, not at tick zero.
			boolean heartbeatOn = ADSBFacade.getInstance().heartBeatOn();
			updateHeartbeat(heartbeatOn);
		  });
		
		return view;
	}
	
	
	
	/**
	 * Touches the toggle only when its state differs, so repeated identical readings don't redraw
	 * it.
	 */
	public void updateHeartbeat(boolean beatOn) {
		View view = this.getView();
		if (view == null) return;
		ToggleButton heartbeatbtn = (ToggleButton) view.findViewById(R.id.heartbeat);
		if (heartbeatbtn.isChecked() != beatOn) {
			heartbeatbtn.setChecked(beatOn);
		}
	}
	
	


	@Override
	public void onDestroyView() {
		// Disposing before super stops ticks that would otherwise keep polling after the view is
		// gone. Nulling the field means a later call skips the dispose.
		if (heartbeatSubscription != null) {
			heartbeatSubscription.dispose();
			heartbeatSubscription = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		// Hides any keyboard left open by the filename or port field.
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
