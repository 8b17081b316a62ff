/*
 * Presents a form for requesting an area weather briefing around a departure point, sends it to
 * one of two briefing services on a background thread, and shows the result as collapsible
 * sections. The form is prefilled from the current route and the global tail and ETD values,
 * validated on click, and packed into an AreaBriefing; the DUAT_VENDOR preference picks the
 * service. AreaBriefingAsyncTask fills in the status and response text, saves the briefing to
 * history through DUATDB, and passes it to the static view method. The static fields let view and
 * copy reach the live form without an instance, and they stop working once onDestroy clears the
 * root view. The response list and the history list share the screen, and each display path hides
 * the other.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AreaBriefingHistoryAdapter;
import us.alvolin.efb.adapters.ExpandableListAdapter;
import us.alvolin.efb.common.DuatConstants;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.duats.servicesBinding;
import us.alvolin.efb.lmfs.AreaBriefingRequest;
import us.alvolin.efb.lmfs.AreaBriefingResponse;
import us.alvolin.efb.lmfs.Enums;
import us.alvolin.efb.lmfs.GeneralLocationIdentifier;
import us.alvolin.efb.lmfs.WebServiceSoap11;
import us.alvolin.efb.model.duats.AreaBriefing;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class StdAreaBriefingFragment extends Fragment {

    /**
     * Static so that the static copy and view methods can reach the form; it is set on every
     * onCreateView and is not cleared in onDestroy.
     */
    static Context mCtx = null;
    /**
     * The inflated form for the static methods. onDestroy sets it to null, and copy and view check
     * it first, so calls after destruction do nothing.
     */
    static View mRootView = null;
    /**
     * Tells the expand/collapse button what to do next: true means the next press expands all
     * groups. It starts true because a new adapter shows its groups collapsed.
     */
    boolean collapsed = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.duat_area_briefing_form, container, false);
        mRootView = rootView;
        mCtx = this.getActivity();

        // Runs before any click handler is attached, so the departure, ident and ETD fields
        // already hold the current route values when the form first appears.
        copyFromCurrentFlightPlan(rootView);

        // The credential notice depends only on DUATDB.hasDuatCred, whichever vendor is selected.
        // The click handler checks credentials again for each vendor.
        if(!DUATDB.hasDuatCred(mCtx)) {
            ((TextView)rootView.findViewById(R.id.missing_cred)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)rootView.findViewById(R.id.missing_cred)).setVisibility(View.GONE);
        }

        Button btn = (Button)rootView.findViewById(R.id.get_briefing);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks run before anything is reported, so one dialog lists every problem
                // together instead of stopping at the first.
                List<String> errors = new ArrayList<String>();
                View frm = getView();

                String tailnumber = FormUtils.getStringVal(frm,R.id.ident);
                if(tailnumber.length() == 0) {
                    errors.add("Please enter a Aircraft Ident");
                }

                String departure = FormUtils.getStringVal(frm,R.id.dep);
                if(departure.length() == 0) {
                    errors.add("Please enter a Departure point");
                }

                String radius = ((Spinner)getView().findViewById(R.id.radius_spinner)).getSelectedItem().toString();
                // Turns the ETD spinner text into a signed four-digit offset, e.g. "30" becomes
                // "+0030". getLMFSAreaBriefing reads the digits back with substring(1,5), and copy
                // strips the sign and leading zeros to find the spinner entry again.
                String deptime = String.format("+%04d",Integer.parseInt(((Spinner)getView().findViewById(R.id.etd_spinner)).getSelectedItem().toString()));
                // Credentials and options come from the "AlvoLin" preferences at click time, so
                // changes made in the settings dialog take effect on the next request without
                // rebuilding the form.
                SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                String user_name = prefs.getString("DUAT_USER_ID","");
                String password = prefs.getString("DUAT_PASSWORD","");
                String vendor = prefs.getString("DUAT_VENDOR","Lockheed Martin (1800wxbrief.com)");

                // Only the non-default vendor needs a stored user name and password here. The
                // default vendor relies on DUATDB's stored credentials. Any other vendor string
                // passes with no credential check.
                if("CSC DUATS (duats.com)".equals(vendor) && (user_name.length() == 0 || password.length() == 0)) {
                    errors.add("Invalid UserName/Password - please setup your creditial first under Credentials Tab or Settings->File & Brief");
                } else if ("Lockheed Martin (1800wxbrief.com)".equals(vendor)){
                    if(!DUATDB.hasDuatCred(StdAreaBriefingFragment.this.getActivity())){
                        errors.add("Please setup your creditial first under Credentials Tab or Settings->File & Brief");
                    }
                }
                // Joins the messages with a newline after each one. An empty result means there
                // were no errors, which chooses between the dialog and sending the request.
                String errorMsg = "";
                for(String error : errors) {
                    errorMsg += error + "\n";
                }
                if(errorMsg.length() > 0) {
                    new MaterialDialogBuilder(getActivity())
                    .setTitle("Errors: ")
                    .setMessage(errorMsg)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // The button only closes the dialog; the form keeps what was entered so it
                        // can be corrected.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
                } else {
                    AreaBriefing briefing = new AreaBriefing();
                    briefing.setStaionId(DuatConstants.STATION_ID);
                    briefing.setUser_name(user_name);
                    briefing.setPassword(password);
                    briefing.setDeptime(deptime);
                    briefing.setTailnumber(tailnumber);
                    briefing.setDeparture(departure);
                    briefing.setRadius(radius);
                    // Boolean preferences become the "Y"/"N" strings the briefing model stores.
                    // getLMFSAreaBriefing converts them back to booleans by comparing with "Y".
                    briefing.setAtcadv(prefs.getBoolean("DUAT_ATCADV",false)?"Y":"N");
                    briefing.setNafdc(prefs.getBoolean("DUAT_NAFDC",false)?"Y":"N");
                    briefing.setHurricane(prefs.getBoolean("DUAT_HURRICANE",false)?"Y":"N");
                    // The single DUAT_PLAINTIMEZONE preference sets two fields. "N" turns plain
                    // language off and leaves the time zone empty. Any other value turns plain
                    // language on and is passed through as the time zone.
                    String plainTimezone = prefs.getString("DUAT_PLAINTIMEZONE","N");
                    if("N".equals(plainTimezone)) {
                        briefing.setPlainlanguage("N");
                        briefing.setPlaintimezone("");
                    } else {
                        briefing.setPlainlanguage("Y");
                        briefing.setPlaintimezone(plainTimezone);
                    }

                    briefing.setAdversewx(prefs.getBoolean("DUAT_ADVERSEWX",false)?"Y":"N");

                    ((TextView)getView().findViewById(R.id.status)).setVisibility(View.VISIBLE);

                    Logger.i("duat","Area briefing for: " + tailnumber + " from: " + departure + " Radius: " + radius);
                    // The status text shown just above stays visible until view hides it when the
                    // task finishes, and that happens on failure too, since doInBackground always
                    // returns the briefing.
                    new AreaBriefingAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, briefing);
                }
            }
        });

        Button toggleForm = (Button)rootView.findViewById(R.id.toggleBriefing);
        toggleForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides only the input section. The response and history lists below are
                // not affected.
                LinearLayout form = (LinearLayout) StdAreaBriefingFragment.this.getView().findViewById(R.id.form);
                if(form != null) {
                    if(form.getVisibility() == View.GONE){
                       form.setVisibility(View.VISIBLE);
                    } else {
                        form.setVisibility(View.GONE);
                    }
                }
            }
        });

        Button toggleExpandShrink = (Button)rootView.findViewById(R.id.toggleExpand);
        toggleExpandShrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableListView expandableListView = (ExpandableListView) StdAreaBriefingFragment.this.getView().findViewById(R.id.briefingResponse);
                // Does nothing, and leaves the collapsed flag as it is, until a briefing has been
                // shown. Pressing while the history list is visible therefore does not change the
                // state.
                if (expandableListView != null && expandableListView.getExpandableListAdapter() != null
                        && expandableListView.getVisibility()== View.VISIBLE) {
                    final int size = expandableListView.getExpandableListAdapter().getGroupCount();
                    // Counts from 1 to size and uses i - 1, so it covers group indexes 0 to
                    // size-1. All groups are expanded or collapsed together, whatever state each
                    // group had before.
                    for (int i = 1; i <= size; i++) {
                        if(collapsed) {
                            expandableListView.expandGroup(i - 1);
                        } else {
                            expandableListView.collapseGroup(i -1);
                        }
                    }
                    collapsed = (collapsed?false:true);
                }
            }
        });


        Button settings = (Button)rootView.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Removes any settings dialog already attached under this tag in the same
                // transaction, so repeated presses leave only one attached.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                Fragment prev = getFragmentManager().findFragmentByTag("duat_settings_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                DuatBriefingSetting settingsDialog = new DuatBriefingSetting();
                ft.add(settingsDialog, "duat_settings_dialog").commitAllowingStateLoss();
            }
        });

        Button history = (Button)rootView.findViewById(R.id.show_history);
        history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the briefing response and shows the saved briefings in its place. view
                // reverses this when a new result arrives.
                List<AreaBriefing> briefings = DUATDB.getAreaBriefings();
                ((ExpandableListView)StdAreaBriefingFragment.this.getView().findViewById(R.id.briefingResponse)).setVisibility(View.GONE);
                ListView historyList = ((ListView)StdAreaBriefingFragment.this.getView().findViewById(R.id.briefingHistory));
                historyList.setVisibility(View.VISIBLE);
                historyList.setAdapter(new AreaBriefingHistoryAdapter(getActivity(),inflater,R.layout.duat_area_briefing_item,briefings));
            }

        });

        return rootView;
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard when the fragment stops, so it does not stay open over the next
        // screen after leaving the form.
        KeyboardUtil.hideKeyboard(this.getActivity());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static root view makes later copy or view calls, such as a task finishing
        // after the fragment is gone, skip their work instead of touching a detached layout.
        mRootView = null;
    }


    /**
     * Runs one request per execution off the UI thread. It always returns the same AreaBriefing it
     * was given, with status and response filled in, to onPostExecute.
     */
    private class AreaBriefingAsyncTask extends AsyncTask<AreaBriefing, Void, AreaBriefing> {

        public void getLMFSAreaBriefing(AreaBriefing briefing, String lmfs_userName) throws Exception {
            WebServiceSoap11 service = new WebServiceSoap11();
            List headers = new ArrayList();
            // Builds an HTTP Basic Authorization value from a fixed user:password string encoded
            // in Base64. The same header goes on every request made through this service object.
            String authString = new String(Base64.encode("LMFS_API_USER:LMFS_API_PASSWORD".getBytes()));
            headers.add(new HeaderProperty("Authorization", "Basic " + authString));
            service.httpHeaders = headers;

            AreaBriefingRequest request = new AreaBriefingRequest();
            request.includeCodedMessages = false;
            request.briefingType = Enums.BriefingType.SIMPLE;
            request.aircraftIdentifier = briefing.getTailnumber();
            request.fixName = new GeneralLocationIdentifier();
            request.fixName.locationIdentifier = briefing.getDeparture();
            // The departure time is now, in UTC, plus the form's offset. The four digits after the
            // sign are read as minutes, so "+0030" gives 30 * 60 * 1000 = 1,800,000 ms after the
            // current time.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            long etd = cal.getTimeInMillis();
            String etdStr = briefing.getDeptime();
            int offset = Integer.parseInt(etdStr.substring(1,5));
            request.departureInstant = new DateTime(etd + offset*60*1000, DateTimeZone.UTC);
            // The radius spinner text must be a plain integer. Any other text throws
            // NumberFormatException, which doInBackground turns into a FAILED briefing.
            request.briefingRadius = new BigInteger(briefing.getRadius());
            request.webUserName = lmfs_userName;
            request.includeFlowControlMessages = new Boolean("Y".equals(briefing.getAtcadv())?true:false);
            request.includeNhcBulletins = new Boolean("Y".equals(briefing.getHurricane())?true:false);
            request.includeNonLocationFdcNotams =  new Boolean("Y".equals(briefing.getNafdc())?true:false);
            request.plainText =  new Boolean("Y".equals(briefing.getPlainlanguage())?true:false);

            AreaBriefingResponse response = service.AreaBriefing(request);

            // A refused request is still saved and shown. Its messages are joined one per line as
            // the response text, with status FAILED, so history keeps it as well.
            if(!response.returnStatus) {
                StringBuffer buf = new StringBuffer();
                for (String msg : response.returnMessage) {
                    buf.append(msg+"\n");
                }
                briefing.setStatus("FAILED");
                briefing.setResponse(buf.toString());
            } else {
                briefing.setStatus("SUCCESS");
                briefing.setResponse(response.SimpleWeatherBriefing);
            }

            // Records the vendor on the briefing because view uses it to pick the line separator
            // when it splits the response.
            briefing.setVendor("Lockheed Martin (1800wxbrief.com)");
            DUATDB.saveAreaBriefing(briefing);
        }

        /**
         * Passes every form field as a separate string argument, and treats any return without an
         * exception as success. The raw text is stored as the response and parsed later by view.
         */
        public void getDUATAreaBriefing(AreaBriefing briefing)throws Exception {
            servicesBinding service = new servicesBinding();
            String response = service.wxStdArea(
                    briefing.getStaionId(),
                    briefing.getUser_name(),
                    briefing.getPassword(),
                    briefing.getDeptime(),
                    briefing.getTailnumber(),
                    briefing.getDeparture(),
                    briefing.getRadius(),
                    briefing.getAtcadv(),
                    briefing.getNafdc(),
                    briefing.getHurricane(),
                    briefing.getPlainlanguage(),
                    briefing.getPlaintimezone(),
                    briefing.getAdversewx()
            );
            briefing.setStatus("SUCCESS");
            briefing.setResponse(response);
            briefing.setVendor("CSC DUATS (duats.com)");
            // save to history ..
            DUATDB.saveAreaBriefing(briefing);
        }

        @Override
        protected AreaBriefing doInBackground(AreaBriefing... params) {
            // Only the first parameter is used; the click handler always passes exactly one
            // briefing.
            AreaBriefing briefing = params[0];
            try {
                SharedPreferences prefs = StdAreaBriefingFragment.this.getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                // Reads the vendor again at run time rather than taking it from the briefing. The
                // default matches the click handler, so an unset preference routes to the same
                // service both checked.
                String vendor = prefs.getString("DUAT_VENDOR","Lockheed Martin (1800wxbrief.com)");
                String lmfs_userName = prefs.getString("LMFS_USER_ID","");
                if("Lockheed Martin (1800wxbrief.com)".equals(vendor)) {
                    getLMFSAreaBriefing(briefing,lmfs_userName);
                } else {
                    getDUATAreaBriefing(briefing);
                }
            }
            catch (Exception e) {
                briefing.setStatus("FAILED");
                briefing.setResponse(e.toString());
                Logger.e("SOAP", " Error calling SOAP service" , e);
            }
            return briefing;
        }

        @Override
        public void onPostExecute(AreaBriefing briefing) {
            view(briefing);
        }
    }


    public void copyFromCurrentFlightPlan(View rootView) {
        // String.split always returns at least one element, so the check below always passes. An
        // empty route string sets the departure field to an empty string, and the first
        // space-separated token is taken as the departure.
        String[] legs = GlobalStore.getCurrentRoute().getFinal_string().split(" ");
        EditText dep = (EditText)rootView.findViewById(R.id.dep);
        if(legs.length > 0) {
            dep.setText(legs[0]);
        }
        EditText ident = (EditText)rootView.findViewById(R.id.ident);
        ident.setText(GlobalStore.tail) ;

        Spinner etd = (Spinner)rootView.findViewById(R.id.etd_spinner);
        // The global ETD index is used as a spinner position directly, so it has to fall within
        // the etd_option_array entries.
        etd.setSelection(GlobalStore.etd_index);
    }

    /**
     * Fills the form from a saved briefing, probably chosen in the history list. Spinners are
     * matched by their text through FormUtils.getIndexInSpinner, so a stored radius or ETD that no
     * longer exists in the arrays depends on how that helper handles a miss.
     */
    public static void copy(final AreaBriefing mybrief) {
        if(mRootView != null && mybrief != null) {
            //Dep
            EditText dep = (EditText)mRootView.findViewById(R.id.dep);
            dep.setText(mybrief.getDeparture());
            //radius
            Spinner radius = (Spinner)mRootView.findViewById(R.id.radius_spinner);
            radius.setSelection(FormUtils.getIndexInSpinner(mCtx,R.array.wx_width_array,mybrief.getRadius()));
            //ident
            EditText ident = (EditText)mRootView.findViewById(R.id.ident);
            ident.setText(mybrief.getTailnumber());
            //etd
            Spinner etd = (Spinner)mRootView.findViewById(R.id.etd_spinner);
            // Reverses the formatting from the click handler: "+0030" becomes "0030", and parseInt
            // turns that into "30", which is how the spinner entry is written.
            String deptime = mybrief.getDeptime().replace("+","");
            deptime = "" + Integer.parseInt(deptime);
            etd.setSelection(FormUtils.getIndexInSpinner(mCtx, R.array.etd_option_array, deptime));
        }
    }


    public static void view(final AreaBriefing airep) {
        if(mRootView != null && airep != null) {
            TextView status = (TextView)mRootView.findViewById(R.id.status);
            status.setVisibility(View.GONE);
            //ExpandableListView with briefing sections as groups and their text as children
            List<String> listDataHeader = new ArrayList<String>();
            Map<String,String> listDataChild = new HashMap();
            listDataHeader.add("Welcome");
            StringBuffer group_response=new StringBuffer();
            try {
                String vendor = airep.getVendor();
                if(!"Lockheed Martin (1800wxbrief.com)".equals(vendor)) {
                    BufferedReader reader = new BufferedReader(new StringReader(airep.getResponse()));
                    String line = null;
                    while((line = reader.readLine()) != null) {
                        // A header line begins with eight asterisks and a space. Its name is the
                        // line with every asterisk removed and trimmed, e.g. "******** Winds Aloft
                        // ********" becomes "Winds Aloft". Before the new group starts, the text
                        // gathered so far closes off the previous group.
                        if(line.startsWith("******** ")) {
                            String group = line.replaceAll("\\*","").trim();
                            String prev_group = listDataHeader.get(listDataHeader.size()-1);
                            String prev_group_response = group_response.toString().trim();
                            // A group is kept only if its trimmed text is not empty and is not
                            // exactly "current report not available". Otherwise its header is
                            // removed, so a section with no content never appears as a group.
                            if(prev_group_response != null && prev_group_response.length() !=0
                                    && ! "current report not available".equals(prev_group_response)) {
                                listDataChild.put(prev_group,prev_group_response);
                            } else {
                                listDataHeader.remove(listDataHeader.size()-1);
                            }
                            listDataHeader.add(group);
                            group_response = new StringBuffer();
                        } else {
                            group_response.append(line+"\n");
                        }
                    }
                } else {
                    // LMFS responses use "_NL_" as line separator
                    listDataHeader = new ArrayList();
                    listDataChild = new HashMap();

                    listDataHeader.add("Welcome");
                    // The same grouping as the branch above, except that lines come from splitting
                    // on "_NL_" instead of reading real line breaks. group_response is shared with
                    // that branch and starts out empty.
                    for(String line: airep.getResponse().split("_NL_")) {
                        if(line.startsWith("******** ")) {
                            String group = line.replaceAll("\\*","").trim();
                            String prev_group = listDataHeader.get(listDataHeader.size()-1);
                            String prev_group_response = group_response.toString().trim();
                            if(prev_group_response != null && prev_group_response.length() !=0
                                    && ! "current report not available".equals(prev_group_response)) {
                                listDataChild.put(prev_group,prev_group_response);
                            } else {
                                listDataHeader.remove(listDataHeader.size()-1);
                            }
                            listDataHeader.add(group);
                            group_response = new StringBuffer();
                        } else {
                            group_response.append(line+"\n");
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.e("SOAP"," Error postprocessing SOAP result",ex);
            }
            // Stores the last section without the trim and empty-text filter used for earlier
            // ones. It also runs after a parsing exception, so whatever text was gathered before
            // the error is still shown under the last header.
            listDataChild.put(listDataHeader.get(listDataHeader.size()-1),group_response.toString());
            Log.i("SOAP","# of sections " + listDataHeader.size());
            ExpandableListView expListView = (ExpandableListView)mRootView.findViewById(R.id.briefingResponse);
            ExpandableListAdapter listAdapter = new ExpandableListAdapter(mCtx, listDataHeader, listDataChild);
            expListView.setVisibility(View.VISIBLE);
            // A fresh adapter shows every group collapsed. The expand button's collapsed flag is
            // not reset here, so its next press may collapse groups that are already collapsed.
            expListView.setAdapter(listAdapter);
            ListView historyList = ((ListView)mRootView.findViewById(R.id.briefingHistory));
            historyList.setVisibility(View.GONE);
        }
    }
}
