/*
 * Gives ProcListDialog its title, its procedure list and the Destination row mode for the airport
 * code stored under PROC_AIRPORT.
 */
package us.alvolin.efb.fragments.proc;

import android.content.Context;

import java.util.List;

import us.alvolin.efb.adapters.ProcListAdapter;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;

/**
 * Dialog listing all procedures of the airport stored under PROC_AIRPORT (the route's destination,
 * set by the map's Plates menu).
 */
public class AirportProcDialog extends ProcListDialog {

	/**
	 * Reads the pref again on every call, so the title and the list both use what is stored when
	 * the view is built; an unset pref gives an empty code.
	 */
	private String airport() {
		return getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("PROC_AIRPORT", "");
	}

	@Override
	String title() {
		return "Plates for " + airport();
	}

	@Override
	List<Procedure> procedures() {
		return ProcDB.getProcedures(airport(), null);
	}

	@Override
	ProcListAdapter.Mode mode() {
		return ProcListAdapter.Mode.Destination;
	}
}
