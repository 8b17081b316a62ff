/*
 * Lets the user choose a departure procedure for the current route's origin, or an arrival or
 * approach procedure for its destination, and passes the chosen fixes to RoutePlanner.
 * onCreateView loads the procedures from ProcDB into a list. Clicking one fills the transitions
 * list, and for STAR and DP also a second "thence" list. Each pick shows the resulting fixes in
 * the final list along with a select button, whose listener commits the choice. The static helpers
 * reset or reveal these panels, and selected_transition1 carries the first-level pick into the
 * nested second-level listeners.
 */
package us.alvolin.efb.fragments.proc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.base.Approach;
import us.alvolin.efb.model.flightplan.ApproachFix;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;

public class RouteBuilder extends MyDialogFragment {
	/**
	 * Static, so every instance shares it; each onCreateView overwrites it with that fragment's
	 * dialog.
	 */
	public static Dialog mDlg;
	/**
	 * Level-1 transition picked in the STAR or DP flow. It is reset to "" whenever a new STAR or
	 * DP is clicked, so second-level clicks are ignored until a level-1 pick is made.
	 */
	String selected_transition1="";
	public RouteBuilder() {
		super(0.9f, 0.35f, 0.5f, 0.5f, 0.9f, 0.6f, 0.5f, 0.9f);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    // Posting defers the window changes until after the view is laid out. FLAG_NOT_TOUCH_MODAL
	    // passes touches outside the dialog to the windows behind it, and clearing FLAG_DIM_BEHIND
	    // leaves those windows undimmed.
	    getView().post(new Runnable() {
	        public void run() {
	                Window window = getDialog().getWindow();
	                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	                getView().invalidate();
	        } });
	}
	
	/**
	 * Output order matches input order, so a clicked position in the display list still indexes
	 * the raw code list. For example, ["NOTRANSITION","X","VTF"] gives ["No
	 * Transition","X","Vectors to final"].
	 */
	public static List<String> transitionNames(List<String> transitions) {
		List<String> ret = new ArrayList<String>();
		for (String t : transitions) {
			if (String.valueOf("NOTRANSITION").equals(t)) {
				ret.add("No Transition");
				continue;
			}
			if (String.valueOf("VTF").equals(t)) {
				ret.add("Vectors to final");
				continue;
			}
			ret.add(t);
		}
		return ret;
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mDlg = this.getDialog();
		View dlg = inflater.inflate(R.layout.route_builder, container, false);
		Route cr = GlobalStore.getCurrentRoute();
		final Waypoint w1 = cr.getOrigin(); // departure
		final Waypoint w2 = cr.getDestination(); // arrival
		if (w1!=null) {
			TextView tv = dlg.findViewById(R.id.origin);
			tv.setText(w1.getCode());
		}
		if (w2!=null) {
			TextView tv = dlg.findViewById(R.id.destination);
			tv.setText(w2.getCode());
		}
		// Order is origin DPs, then destination STARs, then destination IAPs. The list position is
		// the only link from a click back to its Procedure, so adapter and click handler must
		// share this list.
		final List<Procedure> procs = new ArrayList<Procedure>();
		ArrayList<String> procs_text = new ArrayList<String> ();
		if (w1 != null) {
			List<Procedure> lprocs = ProcDB.getNFDProcedures(w1.getCode(), "DP");
			procs.addAll(lprocs);
		}
		if (w2 != null) {
			List<Procedure> lprocs = ProcDB.getNFDProcedures(w2.getCode(), "STAR");
			procs.addAll(lprocs);
			lprocs = ProcDB.getNFDProcedures(w2.getCode(), "IAP");
			procs.addAll(lprocs);
		}
		
		for (Procedure proc : procs) {
			procs_text.add(String.format("%-8s %s",proc.getCode().trim(),proc.getName()));
		}
		ArrayAdapter<Procedure> procs_adapter = new ArrayAdapter<Procedure>(
				getActivity(), R.layout.my_listview_item_2, R.id.text1, procs) {
			// Fills both text views by position from procs, showing code and name in separate
			// columns.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView code = (TextView) view.findViewById(R.id.text1);
				TextView name = (TextView) view.findViewById(R.id.text2);
				code.setText(procs.get(position).getCode());
				name.setText(procs.get(position).getName());
				return view;
			}
		};

		ListView lv = dlg.findViewById(R.id.procs);
		lv.setAdapter(procs_adapter);
		final View dlg_copy1 = dlg;
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// getCode() is matched against the same type strings used when loading. A
				// procedure matching none of them leaves the panels untouched.
				final Procedure proc = procs.get(position);
				if (String.valueOf("IAP").equals(proc.getCode())) {
					final List<String> transitions = ProcDB
							.getApproachTransitions(proc.getIdent(),
									proc.getNfd());
					ArrayAdapter<String> transitions_adapter = new ArrayAdapter<String>(
							getActivity(),
							R.layout.my_listview_item_1, R.id.text1,
							transitionNames(transitions));

					ListView lvtr = dlg_copy1.findViewById(R.id.transitions);
					lvtr.setAdapter(transitions_adapter);
					// Clears the fixes, the select button and the second-level list left over from
					// an earlier pick.
					clearFinal(dlg_copy1, getActivity());
					hideThence(dlg_copy1, getActivity());

					lvtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id) {
							// Indexes the raw codes, not the display names, which is valid because
							// transitionNames keeps order.
							String tr = transitions.get(position);
							boolean vectors_to_final = false;
							if (String.valueOf("VTF").equals(tr)) {
								vectors_to_final = true;
							}
							List<ApproachFix> transition_waypoints = new ArrayList<ApproachFix>();
							// Three cases. VTF asks getFinalWaypoints with true and no start fix.
							// NOTRANSITION asks with false and no start fix. A named transition
							// takes its own fixes first, then the final fixes starting from the
							// code of its last fix.
							if (!vectors_to_final) {
								if (String.valueOf("NOTRANSITION").equals(tr)) {
									Set<ApproachFix> final_and_missed_waypoints = ProcDB.getFinalWaypoints(proc.getIdent(),
											proc.getNfd(), false, "");
									transition_waypoints.addAll(final_and_missed_waypoints);
								} else {
									List<ApproachFix> ltransition = ProcDB.getTransitionWaypoints(proc.getIdent(), proc.getNfd(), tr, true);
									transition_waypoints.addAll(ltransition);
									// Requires the named transition to return at least one fix,
									// since its last element is read directly.
									ApproachFix last = ltransition.get(ltransition.size() - 1);
									Set<ApproachFix> final_and_missed_waypoints = ProcDB.getFinalWaypoints(proc.getIdent(),
											proc.getNfd(), false, last.getCode());
									transition_waypoints.addAll(final_and_missed_waypoints);
								}
							} else {
								Set<ApproachFix> final_and_missed_waypoints = ProcDB.getFinalWaypoints(proc.getIdent(),
										proc.getNfd(), true, "");
								transition_waypoints.addAll(final_and_missed_waypoints);
							}
							// Any fix returned by findDuplicates is flagged ambiguous.
							Set<ApproachFix> ambiguous = RoutePlanner
									.findDuplicates(transition_waypoints);
							// The first fix gets insertBefore and the last gets insertAfter. For
							// fixes A, B, C: A is before, B neither, C after. With a single fix,
							// index 0 takes the first branch, so it is only insertBefore.
							int index = 0;
							for (ApproachFix awi : transition_waypoints) {
								if (ambiguous.contains(awi)) {
									awi.setAmbiguous(true);
								}
								if (index == 0) {
									awi.setInsertBefore(true);
									awi.setInsertAfter(false);
								} else if (index == transition_waypoints.size() - 1) {
									awi.setInsertBefore(false);
									awi.setInsertAfter(true);
								} else {
									awi.setInsertBefore(false);
									awi.setInsertAfter(false);
								}
								index++;
							}

							final List<String> strs = fixToStr(
									transition_waypoints);
							Button btn = showFinal(dlg_copy1, getActivity(),
									strs);
							// showFinal returns the same select button each time, and
							// setOnClickListener replaces its previous listener, so only the
							// latest transition click is committed.
							btn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View buttonView) {
									Approach approach = new Approach();
									approach.setIdent(w2.getCode());
									approach.setCode(proc.getNfd());
									approach.setTransition(tr);
									// The key is ident.nfd, with .tr appended unless tr is
									// NOTRANSITION. For example, ident P, nfd Q, tr R gives
									// "P.Q.R", while NOTRANSITION gives "P.Q". A VTF pick keeps
									// "VTF" in the key.
									String key = proc.getIdent() + "." + proc.getNfd();
									if (!String.valueOf("NOTRANSITION").equals(tr)) {
										key = key + "." + tr;
									}
									RoutePlanner.setApproach(getActivity(),
											key, transition_waypoints,
											approach, w2);
									getDialog().dismiss();
								}

							});
						}
					});
				} else if (String.valueOf("STAR").equals(proc.getCode())) {
					// STAR level-1 transitions are queried with "PE". The DP branch uses "PD" for
					// the same queries.
					final List<String> transitions1 = ProcDB.getLevel1Transitions(proc.getIdent(), proc.getNfd(), "PE");
					ArrayAdapter<String> transitions1_adapter = new ArrayAdapter<String>(
							getActivity(),
							R.layout.my_listview_item_1, R.id.text1,
							transitions1);
					ListView lvtr = dlg_copy1.findViewById(R.id.transitions);
					lvtr.setAdapter(transitions1_adapter);
					clearFinal(dlg_copy1,getActivity());
					selected_transition1="";
					hideThence(dlg_copy1,getActivity());
					lvtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								AdapterView<?> parent,
								View view,
								int position,
								long id) {
							selected_transition1=transitions1.get(position);
							List<String> selected=new ArrayList<String>();
							selected.add(selected_transition1);
							// This overload builds the fix set from the list of chosen
							// transitions, here only the level-1 one.
							final Set<ApproachFix> final_fixes = ProcDB.getFinalWaypoints(proc.getIdent(), proc.getNfd(),selected);
							final Button btn = showFinal(dlg_copy1,getActivity(),setToStr(final_fixes));
							btn.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View buttonView)
								{
									// The level-1-only STAR commit uses the key level1.nfd and,
									// unlike the two-level commit, leaves the dialog open.
									String key = selected_transition1 + "." + proc.getNfd();
									RoutePlanner.setStar(getActivity(), key, final_fixes, w2);
								}
							});
							// The second-level list is fetched again on every level-1 click. When
							// it is empty, the thence panel is hidden so entries left from an
							// earlier STAR can't be picked.
							List<String> transitions2 = ProcDB.getStarLevel2Transitions(
									proc.getIdent(), proc.getNfd(), "PE");
							if(transitions2.size()>0) {
								ListView lvtr2 = makeThenceVisible(dlg_copy1, getActivity(), transitions2);
								// A final copy lets the nested listener index the level-2 list by
								// the clicked position.
								final List<String> transitions2_copy = transitions2;
								lvtr2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
										if(selected_transition1.length()>0) {//important in case star level1 wasn't selected
											String transition1 = transitions2_copy.get(pos);
											List<String> selected2 = new ArrayList<String>();
											selected2.add(selected_transition1);
											selected2.add(transition1);
											// The chosen level-1 and level-2 transitions, in that
											// order, select the fixes shown.
											final Set<ApproachFix> final_fixes2 = ProcDB.getFinalWaypoints(proc.getIdent(), proc.getNfd(), selected2);
											final Button btn = showFinal(dlg_copy1, getActivity(), setToStr(final_fixes2));
											btn.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View buttonView) {
													// The STAR key order is level1.nfd.level2. For
													// example, level1 A, nfd N, level2 B gives "A.N.B".
													String key = selected_transition1 + "." + proc.getNfd() + "." + transition1;
													RoutePlanner.setStar(getActivity(), key, final_fixes2, w2);
													getDialog().dismiss();
												}
											});
										}
									}
								});
							} else {
								hideThence(dlg_copy1,getActivity());
							}
						}
					});
				} else if (String.valueOf("DP").equals(proc.getCode())) {
					final List<String> transitions1 = ProcDB.getLevel1Transitions(proc.getIdent(), proc.getNfd(), "PD");
					ArrayAdapter<String> transitions1_adapter = new ArrayAdapter<String>(
							getActivity(),
							R.layout.my_listview_item_1, R.id.text1,
							transitions1);
					ListView lvtr = dlg_copy1.findViewById(R.id.transitions);
					lvtr.setAdapter(transitions1_adapter);
					clearFinal(dlg_copy1,getActivity());
					hideThence(dlg_copy1,getActivity());
					selected_transition1="";
					lvtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								AdapterView<?> parent,
								View view,
								int position,
								long id) {
							selected_transition1=transitions1.get(position);
							List<String> selected=new ArrayList<String>();
							selected.add(selected_transition1);
							final Set<ApproachFix> final_fixes = ProcDB.getFinalWaypoints(proc.getIdent(), proc.getNfd(),selected);
							final Button btn = showFinal(dlg_copy1,getActivity(),setToStr(final_fixes));
							btn.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View buttonView)
								{
									// The DP level-1 key puts nfd first: nfd N, level1 A gives
									// "N.A".
									String key = proc.getNfd() + "." + selected_transition1;
									RoutePlanner.setDP(getActivity(), key, final_fixes, w1);
								}
							});
							List<String> transitions2 = ProcDB.getStarLevel2Transitions(
									proc.getIdent(), proc.getNfd(), "PD"); //actually level 2 transtions for SID - but reuse here
							if(transitions2.size()>0) {
								ListView lvtr2 = makeThenceVisible(dlg_copy1, getActivity(), transitions2);
								final List<String> transitions2_copy = transitions2;
								lvtr2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
										if(selected_transition1.length()>0) {
											String transition1 = transitions2_copy.get(pos);
											List<String> selected2 = new ArrayList<String>();
											selected2.add(selected_transition1);
											selected2.add(transition1);
											final Set<ApproachFix> final_fixes2 = ProcDB.getFinalWaypoints(proc.getIdent(), proc.getNfd(), selected2);
											final Button btn = showFinal(dlg_copy1, getActivity(), setToStr(final_fixes2));
											btn.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View buttonView) {
													// The DP two-level key is nfd.level2.level1. For
													// example, N, B, A gives "N.B.A", which is the
													// reverse of the STAR layout.
													String key = proc.getNfd() + "." + transition1 + "." + selected_transition1;
													RoutePlanner.setDP(getActivity(), key, final_fixes2, w1);
													getDialog().dismiss();
												}
											});
										} else {
											//not selected first proc intermediate fix
											lvtr2.setItemChecked(pos, false);
										}
									}
								});
							} else {
								hideThence(dlg_copy1,getActivity());
							}
						}
					});
				}
			}
		});
		Button btn = dlg.findViewById(R.id.cancel_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDialog().dismiss();
				}
			});
		}
		return dlg;
	}
	/**
	 * Replaces the adapter and shows both the label and the list. The list is returned so the
	 * caller can attach its click listener.
	 */
	public static ListView makeThenceVisible(View d,Context app,List<String> transitions2) {
		ListView transitions2lv = d.findViewById(R.id.transitions2);
		transitions2lv.setAdapter(new ArrayAdapter<String>(
				app,
				R.layout.my_listview_item_1, R.id.text1,transitions2));
		transitions2lv.setVisibility(View.VISIBLE);
		TextView tv = d.findViewById(R.id.thence);
		tv.setVisibility(View.VISIBLE);
		return transitions2lv;
	}
	/**
	 * Swapping in an empty adapter, rather than only hiding the view, ensures old entries don't
	 * reappear when makeThenceVisible is next called.
	 */
	public static void hideThence(View d,Context app) {
		TextView tv = d.findViewById(R.id.thence);
		tv.setVisibility(View.GONE);
		ListView lv = d.findViewById(R.id.transitions2);
		lv.setAdapter(new ArrayAdapter<String>(app,
				R.layout.my_listview_item_1, R.id.text1,new ArrayList<String>()));
		lv.setVisibility(View.GONE);
	}
	/**
	 * Fills the final list and reveals the select button. The button is returned so the caller can
	 * attach the commit action for this selection.
	 */
	public static Button showFinal(View d,Context app,List<String> l) {
		ListView lv = d.findViewById(R.id.final_list);
		lv.setAdapter(new ArrayAdapter<String>(
				app,
				R.layout.my_listview_item_1, R.id.text1, l));
		Button btn = showSelect(d);
		return btn;
	}
	/**
	 * Empties the final list and hides the select button, so nothing can be committed until a new
	 * transition is picked.
	 */
	public static void clearFinal(View d,Context app) {
		ListView lv = d.findViewById(R.id.final_list);
		lv.setAdapter(new ArrayAdapter<String>(app,
				R.layout.my_listview_item_1, R.id.text1, new ArrayList<String>()));
		hideSelect(d);
	}
	public static Button hideSelect(View d) {
		Button btn = d.findViewById(R.id.select);
		btn.setVisibility(View.GONE);
		return btn;
	}
	public static Button showSelect(View d) {
		Button btn = d.findViewById(R.id.select);
		btn.setVisibility(View.VISIBLE);
		return btn;
	}
	/**
	 * Keeps list order, so names line up with the insertBefore and insertAfter flags set on the
	 * same fixes.
	 */
	public static List<String> fixToStr(List<ApproachFix> l) {
		List<String> r = new ArrayList<String>();
		for (ApproachFix f : l) {
			r.add(f.getName());
		}
		return r;
	}
	/**
	 * The order follows the iteration order of the Set that ProcDB returns.
	 */
	public static List<String> setToStr(Set<ApproachFix> l) {
		List<String> r = new ArrayList<String>();
		for (ApproachFix f : l) {
			r.add(f.getName());
		}
		return r;
	}
}
