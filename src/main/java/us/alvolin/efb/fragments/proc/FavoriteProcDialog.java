/*
 * Gives ProcListDialog the favorite procedures under a fixed title, with the Favorite row mode.
 */
package us.alvolin.efb.fragments.proc;

import java.util.List;

import us.alvolin.efb.adapters.ProcListAdapter;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;

/**
 * Dialog listing the favorite procedures (ProcDB.getFavoriteProcedures); a row's delete button
 * removes it from the favorites.
 */
public class FavoriteProcDialog extends ProcListDialog {

	@Override
	String title() {
		return "Favorite Plates";
	}

	@Override
	List<Procedure> procedures() {
		// Fetched from ProcDB each time the dialog view is created, so a favorite deleted earlier
		// does not come back.
		return ProcDB.getFavoriteProcedures();
	}

	@Override
	ProcListAdapter.Mode mode() {
		return ProcListAdapter.Mode.Favorite;
	}
}
