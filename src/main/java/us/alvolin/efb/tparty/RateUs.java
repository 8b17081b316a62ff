package us.alvolin.efb.tparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.alvolin.efb.R;

public class RateUs {

	/**
	 * Shows a "Rate Us" dialog after a minimum number of launches and then again
	 * at regular launch intervals, until the user rates the app or chooses
	 * "Don't Show Again".
	 */

		private static String TITLE = "AlvoLin EFB"; 
		
		private static String PACKAGE_NAME = "us.alvolin.efb";		
		//The dialog is not shown before the app has been launched this many times.
		private static int MIN_COUNT = 20;
		//From MIN_COUNT on, the dialog is shown whenever the launch count is a multiple of this value,
		//till the user clicks "Rate It Now" or "Don't Show Again"
		private static int EVERY_SO_OFTEN = 7;
	
		public static void showRateDialog(final Activity mContext) {
			
			//retrieve the number of times the app was launched
			final SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE);
			// The launch count is only read here, so whatever writes it must use this same key.
			// With MIN_COUNT 20 and EVERY_SO_OFTEN 7, the dialog appears at launches 21, 28, 35
			// and so on; 20 itself is skipped because it is not a multiple of 7.
			final int launch_count = prefs.getInt("PROFILE_LAUNCH_CONT", 0);

			//check to see if the user has previously selected "do not show again" so our ratings window dialog doesn't reappear
			if (prefs.getBoolean("rate_us_dontshowagain", false)) {
				return;
			}			
			//show the ratings window if the app has been used at least MIN_COUNT times
			//and the launch count is a multiple of EVERY_SO_OFTEN
			if ((launch_count >= MIN_COUNT) && (launch_count % EVERY_SO_OFTEN == 0)) {
			
		    final int padding = (int)(10*mContext.getResources().getDisplayMetrics().density); //padding in pixels = 10 dp
		    final Dialog dlgInfo=new Dialog(mContext);  
		    // Touching outside cannot dismiss the dialog, but the Back key still can.
		    dlgInfo.setCanceledOnTouchOutside(false);	        
		    dlgInfo.setTitle("Rate " + TITLE);
		    // root layout
		    LinearLayout root=new LinearLayout(mContext);  
		    root.setOrientation(LinearLayout.VERTICAL);
		    // One drawable instance is shared by all three buttons.
		    Drawable back = mContext.getResources().getDrawable(R.drawable.btn_blue_background);		    
		    int colorInverse = mContext.getResources().getColor(R.color.text_inverse);		    
		    //layout params - no weight or gravity
		    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		    params.setMargins(padding, padding, padding, padding);
		    TextView txt = new TextView(mContext);
		    txt.setText("If you like " + TITLE + ", please give us some stars and comment"); //message text
		    txt.setLayoutParams(params);
		    root.addView(txt);
		    
		    //rate me button
		    Button btn1 = new Button(mContext);
		    btn1.setBackgroundDrawable(back);
		    btn1.setLayoutParams(params);
		    btn1.setTextColor(colorInverse);
		    btn1.setText("Rate It Now");
		    btn1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
                    //open the app's page on Google Play
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
						prefs.edit().putBoolean("rate_us_dontshowagain", true).commit();
					}
					catch (ActivityNotFoundException e) {
					}
					dlgInfo.dismiss();					
				}
			});		    		  		    
            root.addView(btn1);
		    
		    //remind me later button
		    Button btn2 = new Button(mContext);
		    btn2.setBackgroundDrawable(back);
		    btn2.setLayoutParams(params);
		btn2.setTextColor(colorInverse);
		    btn2.setText("Remind me later");
		    btn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlgInfo.dismiss();					
				}
			});		    		  
			root.addView(btn2);
			
			//don't show again button
		    Button btn3 = new Button(mContext);
		    btn3.setLayoutParams(params);
		    btn3.setBackgroundDrawable(back);          
		    btn3.setTextColor(colorInverse);
		    btn3.setText("Don't Show Again");
		    btn3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor editor = prefs.edit();
					if (editor != null)
					{
						editor.putBoolean("rate_us_dontshowagain", true);
						// commit() writes synchronously, so the flag is on disk before the dialog
						// closes.
						editor.commit();
					}
					dlgInfo.dismiss();					
				}
			});		    		  
		    root.addView(btn3);
		    dlgInfo.setContentView(root);		    
		    // The size is 30 and 35 times the 10 dp padding, so 300 dp by 350 dp. At density 2,
		    // padding is 20 px and the window is 600 by 700 px.
		    dlgInfo.getWindow().setLayout(padding*30, padding * 35);
		    // If show() throws, the exception is swallowed and the dialog simply does not appear
		    // on this launch. Nothing is stored, so it can appear again on the next qualifying
		    // launch.
		    try {
		    	dlgInfo.show();
		    }
		    catch (Exception e) {
		    }
		    
			}
		}
}
