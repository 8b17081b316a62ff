/*
 * Dialog that lists the extra radio frequencies of one airport, sized to the number of entries.
 * The caller passes "site_number", used for the database lookup, and "code", shown in the title,
 * as arguments. onCreateView stores the loaded list in the frequencies field and onResume reads
 * its size, so the sizing step relies on the view having been built first.
 */
package us.alvolin.efb.fragments.airport;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AirortFrequenciesAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.base.Frequency;

public class FrequenciesFragment extends MyDialogFragment {
	List<Frequency> frequencies = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_frequency_fragment, container, false);
		setStyle(STYLE_NORMAL, R.style.MyOwnDialogTitle);
						
		ListView lv = (ListView) view.findViewById(R.id.frequency_list);

		Bundle args = getArguments();
		String id = args.getString("site_number");
		String code = args.getString("code");
		
		Dialog dlg = this.getDialog();
		dlg.setTitle("Additional Frequencies for " + code);
		
		frequencies = AirportDB.getFrequencies(id);
		lv.setAdapter(new AirortFrequenciesAdapter(getActivity().getBaseContext(), inflater, frequencies));
		
		Button btn = (Button)  view.findViewById(R.id.ok_btn);
		if (btn != null) {
			btn.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View v) {
						getDialog().dismiss();
					}
				}
			);
		}
			
		return view;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Height is a fraction of screen height: 0.1 plus a share per row, with a floor of 0.2. A
        // phone with 5 frequencies gets 5*0.10+0.1 = 0.6 of the screen. A tablet with 2 gets
        // 2*0.025+0.1 = 0.15, raised to 0.2.
        boolean isPhone = !getResources().getBoolean(R.bool.isTablet);
        double factor = 0.0;
        if (isPhone)
        	factor = 0.10;
        else
        	factor = 0.025;
        double h = frequencies.size() * factor + 0.1;
        if (h < 0.2)
        	h = 0.2;
        
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        
        
        // Width is 70% of the screen on phones and 50% on tablets.
        int width = (int) (size.x * (isPhone ? 0.7 : 0.5));
        int height = (int) (size.y * h);

        // set the height and width of the dialog relative to the screen 
        Window window = getDialog().getWindow();
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }
}
