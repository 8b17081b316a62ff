/*
 * Gives ProcListDialog the recent procedures from ProcDB, under a fixed title and with the Recent
 * row mode.
 */
package us.alvolin.efb.fragments.proc;

import java.util.List;

import us.alvolin.efb.adapters.ProcListAdapter;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;

/**
 * Dialog listing the recently viewed procedures (ProcDB.getRecentProcedures), newest first.
 */
public class RecentProcDialog extends ProcListDialog {

	@Override
	String title() {
		return "Recent Plates";
	}

	@Override
	List<Procedure> procedures() {
		// Order stays as ProcDB returns it; ProcListDialog only removes nulls.
		return ProcDB.getRecentProcedures();
	}

	@Override
	ProcListAdapter.Mode mode() {
		return ProcListAdapter.Mode.Recent;
	}
}
