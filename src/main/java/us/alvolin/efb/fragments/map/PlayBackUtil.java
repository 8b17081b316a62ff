/*
 * Replays a recorded list of locations through a LocationListener as if they were live fixes. A
 * repeating UIUpdater drives the replay, and start, pause, resume and stop buttons plus a 0..100
 * seek bar control it. All state is static, so the play mode, position and updater survive between
 * calls to setUpPlayer, which rebinds the list, listener and views each time. Each tick takes the
 * next sample, hands it to the listener and moves the slider, while a user drag on the slider
 * picks the index directly.
 */
package us.alvolin.efb.fragments.map;

import android.location.Location;
import android.location.LocationListener;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.tparty.UIUpdater;

public class PlayBackUtil {
	public enum PlayerMode {
		Stopped, On, Paused
	}
	
	/**
	 * Starts as Stopped from the static initializer, and setUpPlayer reads it to decide which
	 * buttons to show.
	 */
	public static PlayerMode playerStatus;
	static SeekBar sliderControl;
	static LocationListener m_Listener;
	static UIUpdater m_PlayerUpdater = null;
	static List<Location> locations = new ArrayList<Location>();
	/**
	 * Index of the sample the next tick returns, kept in 0..size-1 by the wrap in nextSample and
	 * the clamp in setUpPlayer.
	 */
	static int nextSample = 0;
	/**
	 * Last percent written to the slider, so the tick calls setProgress only when the whole-number
	 * value changes.
	 */
	static int progress = 0;
	static boolean ignoreProgress = false;
	static String savedNavMode = "";
	static Location savedLocation = null;
	public static int flight_id = -1;
	
	static{
		playerStatus = PlayerMode.Stopped;
	}
	
	public static void unregisterListener(LocationListener listener){
		if ( m_Listener == listener){
			m_Listener = null;
		}
	}
	
	/**
	 * Returns the sample at the current index, then steps ahead by Prefs.sample_rate and wraps to
	 * 0, not to the remainder. Example: with size 10 and rate 3 it returns 0, 3, 6 and 9, then 12
	 * wraps so 0 comes next. An empty list throws IndexOutOfBoundsException.
	 */
	public static Location nextSample(){
		Location f = locations.get(nextSample);
		nextSample += Prefs.sample_rate;
		if ( nextSample >= locations.size()){
			nextSample = 0;
		}
		return f;
	}
	
	/**
	 * Discards the updater after stopping it, so a later resume always builds a fresh one through
	 * startPlayerUpdates.
	 */
	public static void stopPlayerUpdates(){
		if ( m_PlayerUpdater!= null ){
			m_PlayerUpdater.stopUpdates();
			m_PlayerUpdater = null;
		}		
	}

	public static void resumePlayerUpdates(){
		if ( m_PlayerUpdater!= null ){
			m_PlayerUpdater.startUpdates();
		}
		else {
			startPlayerUpdates();
		}
	}

	/**
	 * Builds the updater only once. The tick reads the static listener, list and slider, so
	 * rebinding them in setUpPlayer takes effect without rebuilding.
	 */
	public static void startPlayerUpdates(){
		if ( m_PlayerUpdater == null ){
			m_PlayerUpdater = new UIUpdater(new Runnable() {

				@Override
				public void run() {
					Location next = nextSample();
					m_Listener.onLocationChanged(next);
					// Percent is taken after the index has advanced. Example: with 200 samples and
					// nextSample now 50, 100*50/200 gives 25.
					int percent = 100*nextSample/locations.size();
					if ( percent != progress){
						sliderControl.setProgress(percent);
						progress = percent;
					}
				}
			}, Prefs.updateInterval);
		}
		m_PlayerUpdater.startUpdates();
	}

	
	public static void setUpPlayer(int flight_id2,final List<Location> locations,LocationListener inListener,View rootView){
		PlayBackUtil.locations = locations;
		// Clamps a position left over from a longer list so nextSample cannot index past the new
		// one.
		if ( nextSample >= locations.size()){
			nextSample = 0;
		}
		m_Listener = inListener;
		flight_id = flight_id2;
		final Button startPlayerButton = (Button)rootView.findViewById(R.id.startPlayer);
		final Button stopPlayerButton = (Button)rootView.findViewById(R.id.stopPlayer);
		final Button pausePlayerButton = (Button)rootView.findViewById(R.id.pausePlayer);
		final Button resumePlayerButton = (Button)rootView.findViewById(R.id.resumePlayer);
		final TableLayout playerLayout = (TableLayout)rootView.findViewById(R.id.player_buttons);
		playerLayout.setVisibility(View.VISIBLE);
		savedNavMode = AdvancedMapFragment.currentNavigationMode;
		savedLocation = AdvancedMapFragment.getLastBestLocation();
		AdvancedMapFragment.getMapFragment().changeNavigationMode(AdvancedMapFragment.mContext,MenuHelper.NAVIGATION_NORTH_UP,false);
		// Shows the first sample right away in every mode, and an empty list throws here.
		m_Listener.onLocationChanged(locations.get(0));
		// Only the On mode restarts the tick, so reopening the view while paused keeps playback
		// frozen.
		if (playerStatus == PlayerMode.On){			
			startPlayerUpdates();
			startPlayerButton.setVisibility(View.GONE);
			stopPlayerButton.setVisibility(View.VISIBLE);
			resumePlayerButton.setVisibility(View.GONE);
			pausePlayerButton.setVisibility(View.VISIBLE);
		}
		else if (playerStatus == PlayerMode.Stopped){
			startPlayerButton.setVisibility(View.VISIBLE);
			resumePlayerButton.setVisibility(View.GONE);
			stopPlayerButton.setVisibility(View.GONE);
			pausePlayerButton.setVisibility(View.GONE);				
		}
		else if (playerStatus == PlayerMode.Paused){
			startPlayerButton.setVisibility(View.GONE);
			resumePlayerButton.setVisibility(View.VISIBLE);
			stopPlayerButton.setVisibility(View.VISIBLE);
			pausePlayerButton.setVisibility(View.GONE);		
		}
		sliderControl = (SeekBar)rootView.findViewById(R.id.slider);
		
		sliderControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				// Maps slider 0..100 onto an index 0..size-1. Example: 101 samples at 50 gives
				// index 50. Programmatic setProgress calls from the updater or stop button are
				// ignored, so only a user move resets nextSample from the slider value.
				if ( !arg2){
					return;
				}
				nextSample = (PlayBackUtil.locations.size()-1) * arg1/100;
				Location next = nextSample();
				m_Listener.onLocationChanged(next);
			
			}
		});
		
		startPlayerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playerStatus = PlayerMode.On;
				startPlayerButton.setVisibility(View.GONE);
				stopPlayerButton.setVisibility(View.VISIBLE);
				resumePlayerButton.setVisibility(View.GONE);
				pausePlayerButton.setVisibility(View.VISIBLE);
				startPlayerUpdates();
			}

		});
		 

		pausePlayerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopPlayerUpdates();
				playerStatus = PlayerMode.Paused;
				startPlayerButton.setVisibility(View.GONE);
				resumePlayerButton.setVisibility(View.VISIBLE);
				stopPlayerButton.setVisibility(View.VISIBLE);
				pausePlayerButton.setVisibility(View.GONE);				
			}
		});

		resumePlayerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playerStatus = PlayerMode.On;
				resumePlayerUpdates();
				startPlayerButton.setVisibility(View.GONE);
				resumePlayerButton.setVisibility(View.GONE);
				stopPlayerButton.setVisibility(View.VISIBLE);
				pausePlayerButton.setVisibility(View.VISIBLE);
			}
		});

		stopPlayerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playerStatus = PlayerMode.Stopped;				
				stopPlayerUpdates();
				// Rewinds to the first sample, shows it, centers the map on it and zeros the
				// slider. That setProgress(0) is not from the user, so the slider listener leaves
				// nextSample at 0.
				nextSample = 0;
				
				m_Listener.onLocationChanged(PlayBackUtil.locations.get(0));
				AdvancedMapFragment.getMapFragment().jumpTo(new us.alvolin.efb.model.base.Location(PlayBackUtil.locations.get(0).getLatitude(),PlayBackUtil.locations.get(0).getLongitude()));
				sliderControl.setProgress(0);
				startPlayerButton.setVisibility(View.VISIBLE);
				resumePlayerButton.setVisibility(View.GONE);
				stopPlayerButton.setVisibility(View.GONE);
				pausePlayerButton.setVisibility(View.GONE);
			}
		});
		
	}
	

}
