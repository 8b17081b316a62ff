/*
 * Shows winds aloft for one chosen hour inside a nested child fragment. It inflates the layout,
 * puts a ShowWindsAloft child into the windsaloft_detail container with the argument "hr" set to
 * "00", and wires six buttons. Each button swaps in a new child for its hour: "00", "03", "06",
 * "12", "24" or "48". Every swap is a replace tagged "Down" on the child fragment manager, so the
 * container holds one child at a time.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import us.alvolin.efb.R;

public class WindsAloftFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the framework adds the returned view to container itself,
		// and attaching it here as well would add it twice.
		View view = inflater.inflate(R.layout.weather_windsaloft_fragment,container, false);
		// This runs on every onCreateView, including recreation after a configuration change, so
		// the shown hour starts again at 00.
		Fragment winds = new ShowWindsAloft();		
		Bundle args = new Bundle();
		// The child gets its hour only through this argument bundle, set before the fragment is
		// attached.
		args.putString("hr","00");
		winds.setArguments(args);
		// The child fragment manager ties the nested fragment's lifecycle to this fragment rather
		// than to the activity.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// replace removes whatever child the container holds. All seven transactions use the same
		// tag "Down".
		transaction.replace(R.id.windsaloft_detail, winds, "Down");
		// The commit runs asynchronously. With no addToBackStack, the back button does not step
		// back through earlier hours.
		transaction.commit();
		
		final Button btn00 = (Button)view.findViewById(R.id.btn_00);
        // This repeats the initial setup so the user can return to hour 00 after picking another
        // hour.
        btn00.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","00");
				winds.setArguments(args);
				// getChildFragmentManager is looked up at click time through the enclosing
				// fragment, not captured when the listener is created.
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		// The buttons below follow the same pattern as btn00 and differ only in the button id and
		// the "hr" string.
		final Button btn03 = (Button)view.findViewById(R.id.btn_03);
        btn03.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","03");
				winds.setArguments(args);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		final Button btn06 = (Button)view.findViewById(R.id.btn_06);
        btn06.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","06");
				winds.setArguments(args);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		final Button btn12 = (Button)view.findViewById(R.id.btn_12);
        btn12.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","12");
				winds.setArguments(args);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		final Button btn24 = (Button)view.findViewById(R.id.btn_24);
        btn24.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","24");
				winds.setArguments(args);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		final Button btn48 = (Button)view.findViewById(R.id.btn_48);
        btn48.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				Fragment winds = new ShowWindsAloft();
				Bundle args = new Bundle();
				args.putString("hr","48");
				winds.setArguments(args);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.windsaloft_detail, winds, "Down");
				transaction.commit();
			 }
		 });
		
		return view;
	}
}
