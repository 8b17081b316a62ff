/*
 * Template for the plate list dialogs. Subclasses supply the title, the procedures and the row
 * mode. onCreateView sets the title, fills a ListView through ProcListAdapter with the list once
 * nulls are removed, and makes the cancel button dismiss the dialog. The dialog itself is handed
 * to the adapter together with the mode.
 */
package us.alvolin.efb.fragments.proc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ProcListAdapter;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.fragments.MyDialogFragment;

/**
 * Dialog listing procedures. Choosing one (ProcListAdapter's view button) saves it as the current
 * procedure and tells ProcDB's listeners, so the map's plate overlay and the plate pane show it.
 */
abstract class ProcListDialog extends MyDialogFragment {

	/**
	 * onCreateView calls the three hooks once per view creation, in this order: title, procedures,
	 * mode.
	 */
	abstract String title();

	abstract List<Procedure> procedures();

	abstract ProcListAdapter.Mode mode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(title());
		View view = inflater.inflate(R.layout.proc_list_dialog, container, false);

		ListView list = (ListView) view.findViewById(R.id.proc_list);
		// The empty view appears when no rows remain after nulls are removed.
		list.setEmptyView(view.findViewById(R.id.empty));
		// removeAll needs a list that can be changed, so procedures() must not return an
		// unmodifiable list, or this step throws.
		List<Procedure> procs = procedures();
		// Recent and favorite procedures no longer in the airport database come back as nulls.
		procs.removeAll(Collections.singleton(null));
		list.setAdapter(new ProcListAdapter(getActivity(), inflater, R.layout.proc_recent_item, procs,
				getDialog(), mode()));

		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		return view;
	}
}
