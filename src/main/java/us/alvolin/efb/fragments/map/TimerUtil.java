/*
 * Runs a stopwatch shown in a text view, with start, pause, resume and stop buttons. Elapsed time
 * is wall-clock milliseconds since start_time, cut to whole seconds and formatted on each tick of
 * a UIUpdater built with an interval of 1 * 1000. Mode and start time are static, so setUpTimer
 * can be called again for a recreated view and restores the buttons and readout from timerStatus.
 */
package us.alvolin.efb.fragments.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import us.alvolin.efb.R;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.tparty.UIUpdater;

public class TimerUtil {
	/**
	 * Wall-clock milliseconds at the last Start press. Pause and Resume leave it unchanged, so
	 * elapsed time is measured from that press.
	 */
	public static long start_time;
	static UIUpdater m_TimerUpdater = null;
	enum TimerMode {
		Stopped, On, Paused
	}
	static TimerMode timerStatus;
	
	static {
		timerStatus = TimerMode.Stopped;
	}
	
	/**
	 * Dropping the updater means the next resume builds a new one bound to the view passed at that
	 * time.
	 */
	public static void stopTimerUpdates(){
		if ( m_TimerUpdater!= null ){
			m_TimerUpdater.stopUpdates();
			m_TimerUpdater = null;
		}		
	}

	public static void resumeTimerUpdates(View rootView){
		if ( m_TimerUpdater!= null ){
			m_TimerUpdater.startUpdates();
		}
		else {
			startTimerUpdates(rootView);
		}
	}

	/**
	 * An existing updater keeps the rootView captured when it was built, and the argument is used
	 * only when a new updater is created.
	 */
	public static void startTimerUpdates(final View rootView){
		if ( m_TimerUpdater == null ){
			m_TimerUpdater = new UIUpdater(new Runnable() {
				
				@Override
				public void run() {
					if ( rootView!=null)
					{
						TextView tv = (TextView)rootView.findViewById(R.id.timerTime);
					    Calendar c = Calendar.getInstance(); 
					    // Integer division truncates to whole seconds. Example: 125,400 ms since
					    // start gives 125.
					    long ms = (c.getTimeInMillis() - start_time)/1000;
					    tv.setText(StringUtils.getFormattedTimeHrMinSec(ms));
					}
				}
			}, 1 * 1000);
		}
		m_TimerUpdater.startUpdates();
	}

	
	public static void setUpTimer(final View rootView){
		final Button startTimerButton = (Button)rootView.findViewById(R.id.startTimer);
		final Button stopTimerButton = (Button)rootView.findViewById(R.id.stopTimer);
		final Button pauseTimerButton = (Button)rootView.findViewById(R.id.pauseTimer);
		final Button resumeTimerButton = (Button)rootView.findViewById(R.id.resumeTimer);
		// Only the On mode restarts ticking. Paused shows a one-off reading and Stopped shows
		// zero.
		if (timerStatus == TimerMode.On){
			startTimerUpdates(rootView);
			startTimerButton.setVisibility(View.GONE);
			stopTimerButton.setVisibility(View.VISIBLE);
			resumeTimerButton.setVisibility(View.GONE);
			pauseTimerButton.setVisibility(View.VISIBLE);
		}
		else if (timerStatus == TimerMode.Stopped){
			TextView tv = (TextView)rootView.findViewById(R.id.timerTime);
			tv.setText("00:00:00");
			startTimerButton.setVisibility(View.VISIBLE);
			resumeTimerButton.setVisibility(View.GONE);
			stopTimerButton.setVisibility(View.GONE);
			pauseTimerButton.setVisibility(View.GONE);				
		}
		else if ( timerStatus == TimerMode.Paused){
			TextView tv = (TextView)rootView.findViewById(R.id.timerTime);
		    Calendar c = Calendar.getInstance(); 
		    long ms = (c.getTimeInMillis() - start_time)/1000;
		    tv.setText(StringUtils.getFormattedTimeHrMinSec(ms));
			startTimerButton.setVisibility(View.GONE);
			resumeTimerButton.setVisibility(View.VISIBLE);
			stopTimerButton.setVisibility(View.VISIBLE);
			pauseTimerButton.setVisibility(View.GONE);
		}
		startTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    Calendar c = Calendar.getInstance(); 
			    // Start always takes a fresh start time, so a new run counts from zero.
			    start_time = c.getTimeInMillis();
				timerStatus = TimerMode.On;
				startTimerButton.setVisibility(View.GONE);
				stopTimerButton.setVisibility(View.VISIBLE);
				resumeTimerButton.setVisibility(View.GONE);
				pauseTimerButton.setVisibility(View.VISIBLE);
				startTimerUpdates(rootView);
			}

		});
		 

		pauseTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopTimerUpdates();
				timerStatus = TimerMode.Paused;
				startTimerButton.setVisibility(View.GONE);
				resumeTimerButton.setVisibility(View.VISIBLE);
				stopTimerButton.setVisibility(View.VISIBLE);
				pauseTimerButton.setVisibility(View.GONE);				
			}
		});

		resumeTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				timerStatus = TimerMode.On;
				resumeTimerUpdates(rootView);
				startTimerButton.setVisibility(View.GONE);
				resumeTimerButton.setVisibility(View.GONE);
				stopTimerButton.setVisibility(View.VISIBLE);
				pauseTimerButton.setVisibility(View.VISIBLE);
			}
		});

		stopTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stop clears the display to zero but leaves start_time as is, and the next Start
				// overwrites it.
				timerStatus = TimerMode.Stopped;
				stopTimerUpdates();
				TextView tv = (TextView)rootView.findViewById(R.id.timerTime);
				tv.setText("00:00:00");
				startTimerButton.setVisibility(View.VISIBLE);
				resumeTimerButton.setVisibility(View.GONE);
				stopTimerButton.setVisibility(View.GONE);
				pauseTimerButton.setVisibility(View.GONE);
			}
		});
		
	}
}
