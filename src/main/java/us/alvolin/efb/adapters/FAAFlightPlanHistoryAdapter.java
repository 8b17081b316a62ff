/*
 * Lists filed flight plans as rows, each with buttons that act on that row's plan. getView
 * inflates a row once, wires its buttons to read the plan from their tag, and on every call
 * re-binds texts, tags and button visibility from the plan's vendor and status. Load and view hand
 * the plan to FAAFlightPlanFragment, and delete removes it from DUATDB and from the list.
 * Activate, close and cancel each start an AsyncTask that calls the web service off the main
 * thread, changes the same plan object the list holds, saves it with DUATDB.updateFlightPlan, and
 * redraws the list in onPostExecute so the new status and buttons appear.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.fragments.duat.FAAFlightPlanFragment;
import us.alvolin.efb.lmfs.ActivateFlightPlanResponse;
import us.alvolin.efb.lmfs.CancelFlightPlanResponse;
import us.alvolin.efb.lmfs.CloseFlightPlanResponse;
import us.alvolin.efb.lmfs.WebServiceSoap11;
import us.alvolin.efb.model.duats.FAAFlightPlan;

public class FAAFlightPlanHistoryAdapter extends ArrayAdapter<FAAFlightPlan> {

    private Context     ctx;
    private LayoutInflater mInflater;
    /**
     * Backing list read by getCount, getView and the delete handler; the plan objects in it are
     * the same ones the buttons carry as tags, so status changes made by the tasks show up here
     * directly.
     */
    private List<FAAFlightPlan> filings;

    /*
     * Getters and setters
     */
    public List<FAAFlightPlan> getLegs() {
        // Returns the list itself, so callers see and can change the rows the adapter draws.
        return filings;
    }

    /**
     * Replaces only the field used by getView and the delete handler. The list handed to the
     * ArrayAdapter constructor stays in place, so the count is taken from this list instead.
     */
    public void setLegs(List<FAAFlightPlan> filings) {
        this.filings = filings;
    }

    @Override
    public int getCount() {
        return filings == null ? 0 : filings.size();
    }

    public FAAFlightPlanHistoryAdapter(Context context, LayoutInflater inflater, int textViewResourceId,
            List<FAAFlightPlan> filings) {
        super(context, textViewResourceId, filings);

        this.ctx = context;
        this.mInflater = inflater;
        this.filings = filings;
    }

    // Hold views of the ListView to improve its scrolling performance
    private class ViewHolder {

        TextView tail;
        TextView departure;
        TextView dest;
        TextView route;
        TextView altitude;
        TextView time;
        TextView status;
        TextView vendor;
        TextView message;
        Button load;
        Button view;
        Button cancel;
        Button activate;
        Button close;
        Button delete;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View customView, ViewGroup parent) {
        ViewHolder holder;
        // Keep "Holdering" until customView gets filled
        if (customView == null) {
            // Listeners are attached only here, once per new row; they read the plan from the
            // button tag, which is reset on every bind, so a recycled row always acts on the plan
            // it currently shows.
            customView = this.mInflater.inflate(R.layout.duat_faa_filing_item, null);
            holder = new ViewHolder();
            holder.tail = (TextView) customView.findViewById(R.id.tail);
            holder.departure = (TextView) customView.findViewById(R.id.departure);
            holder.dest = (TextView) customView.findViewById(R.id.dest);
            holder.route = (TextView) customView.findViewById(R.id.route);
            holder.altitude = (TextView) customView.findViewById(R.id.altitude);
            holder.time = (TextView) customView.findViewById(R.id.time);
            holder.status = (TextView) customView.findViewById(R.id.status);
            holder.vendor = (TextView) customView.findViewById(R.id.vendor);
            holder.message = (TextView) customView.findViewById(R.id.message);

            holder.load = (Button) customView.findViewById(R.id.load);
            holder.view = (Button) customView.findViewById(R.id.view);
            holder.delete = (Button) customView.findViewById(R.id.delete);
            holder.cancel = (Button) customView.findViewById(R.id.cancel);
            holder.close = (Button) customView.findViewById(R.id.close_plan);
            holder.activate = (Button) customView.findViewById(R.id.activate);
            
            holder.load.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    FAAFlightPlanFragment.copy(f);

                }
            });
            holder.view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    FAAFlightPlanFragment.view(f);

                }
            });
            holder.delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    // The database row is deleted first, then the in-memory entry is found by id
                    // rather than by reference and removed.
                    DUATDB.deleteFAAFlightPlan(f.getId());
                    /*
                     * Find item in list and remove it
                     */
                    for (FAAFlightPlan ftmp : filings) {
                        if (ftmp.getId() == f.getId()) {
                            // Breaking right after remove stops the for-each loop from advancing
                            // over a changed list, which for lists such as ArrayList throws
                            // ConcurrentModificationException.
                            filings.remove(ftmp);
                            break;
                        }
                    }
                    // getCount reads the shortened list, so the redraw drops the deleted row.
                    notifyDataSetChanged();
                }
            });
            holder.activate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    // A new task is created per click because an AsyncTask instance can be
                    // executed only once.
                    new ActivateFlightPlanAsyncTask().execute(f);

                }
            });
            holder.close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    new CloseFlightPlanAsyncTask().execute(f);
                }

            });
            holder.cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final FAAFlightPlan f = (FAAFlightPlan) btn.getTag();
                    new CancelFlightPlanAsyncTask().execute(f);

                }
            });
            customView.setTag(holder);
        }
        else {
            // Recycle views
            holder = (ViewHolder) customView.getTag();
        }

        // position indexes filings, the same list getCount measures.
        FAAFlightPlan filing = filings.get(position);

        // Fill Holder with values from flight plan item
        holder.tail.setText(filing.getTailnumber());
        holder.departure.setText("From: " + filing.getDeparture());
        holder.dest.setText("To: " + filing.getDest());
        // Only a null route shows as Direct; an empty string still shows as "Route: " with nothing
        // after it.
        if (filing.getRoute() == null) {
            holder.route.setText("Direct");
        }

        else {
            holder.route.setText("Route: " + filing.getRoute());
        }
        // The stored altitude is in hundreds of feet, so "085" parses to 85 and shows as 8500 MSL;
        // a non-numeric value throws NumberFormatException here.
        int alt_feet = Integer.parseInt(filing.getAlt()) * 100;
        holder.altitude.setText(alt_feet + " MSL");
        holder.status.setText("Status: " + filing.getStatus());
        holder.vendor.setText("Via: " + filing.getVendor());

        // For this vendor the service response replaces the view button; both visibilities are set
        // in each branch because a recycled row keeps the previous row's state.
        if ("Lockheed Martin (1800wxbrief.com)".equals(filing.getVendor())) {
            holder.message.setText("Message: " + filing.getResponse());
            holder.message.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
        }
        else {
            holder.message.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
        }
        // event_ts is taken as milliseconds since the epoch, the unit Date expects.
        Date date = new Date(filing.getEvent_ts());
        String strDate = Prefs.dateFormat.format(date);

        holder.time.setText("Filed: " + strDate);
        // Each button gets the current plan as its tag so the listeners attached at inflation act
        // on this row.
        holder.delete.setTag(filing);
        holder.load.setTag(filing);
        holder.view.setTag(filing);
        holder.cancel.setTag(filing);
        holder.close.setTag(filing);
        holder.activate.setTag(filing);
        // Action buttons only apply to plans from this vendor; other vendors' rows keep them hidden.
        holder.cancel.setVisibility(View.GONE);
        // Resetting all three first also matters because a recycled row may still show the
        // previous plan's buttons.
        holder.close.setVisibility(View.GONE);
        holder.activate.setVisibility(View.GONE);
        // SUCCESS, FAILED_ACTIVATION or FAILED_CANCELATION offer activate and cancel; ACTIVE or
        // FAILED_CLOSING offer close; any other status, such as CANCELED or CLOSED, leaves all
        // three hidden by the reset above.
        if ("Lockheed Martin (1800wxbrief.com)".equals(filing.getVendor())) {
            if ("SUCCESS".equals(filing.getStatus()) || "FAILED_ACTIVATION".equals(filing.getStatus()) || "FAILED_CANCELATION".equals(filing.getStatus())) {
                holder.cancel.setVisibility(View.VISIBLE);
                holder.close.setVisibility(View.GONE);
                holder.activate.setVisibility(View.VISIBLE);
            }
            else if ("ACTIVE".equals(filing.getStatus()) || "FAILED_CLOSING".equals(filing.getStatus())) {
                holder.cancel.setVisibility(View.GONE);
                holder.close.setVisibility(View.VISIBLE);
                holder.activate.setVisibility(View.GONE);
            }
        }

        return customView;

    }

    /**
     * Runs the cancel call off the main thread and records the outcome on the plan itself: a false
     * return status sets FAILED_CANCELATION with the returned messages as response, a true one
     * sets CANCELED, and either way the plan is saved. An exception sets FAILED_CANCELATION with
     * the exception text, which reaches the list on redraw but is not written by updateFlightPlan.
     */
    private class CancelFlightPlanAsyncTask extends AsyncTask<FAAFlightPlan, Void, FAAFlightPlan> {

        @Override
        protected FAAFlightPlan doInBackground(FAAFlightPlan... params) {
            FAAFlightPlan trip = params[0];
            Exception e = null;
            try {
                final WebServiceSoap11 calculatorWebService = new WebServiceSoap11();
                /* Set header information with authorization information */
                List<HeaderProperty> headerList = new ArrayList<>();
                String usernamePassword = "USERNAME:PASSWORD";
                final String encoded64UsernamePassword = new String(Base64.encode(usernamePassword.getBytes()));
                // Each call builds its own header list carrying HTTP Basic authorization, the
                // Base64 form of user:password, and gives it to the service object.
                headerList.add(new HeaderProperty("Authorization", "Basic " + encoded64UsernamePassword));

                calculatorWebService.httpHeaders = headerList;

                Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // cancelFlightPlanResponse is the response from our web service response

                String[] vals = trip.getDuat_id().split("\\|");
                // duat_id holds the service's plan id, optionally followed by "|" and a version
                // stamp; cancel sends only the id part.
                if (vals.length > 0) {
                    final CancelFlightPlanResponse cancelFlightPlanResponse = 
                            calculatorWebService.CancelFlightPlan(false, vals[0]);

                    if (!cancelFlightPlanResponse.returnStatus) {
                        trip.setStatus("FAILED_CANCELATION");
                        StringBuffer buff = new StringBuffer();
                        // Each message is appended with a trailing newline, so messages A and B
                        // give "A\nB\n".
                        for (String element : cancelFlightPlanResponse.returnMessage) {
                            buff.append(element + "\n");
                        }
                        trip.setResponse(buff.toString());
                    }
                    else {
                        trip.setStatus("CANCELED");
                        trip.setResponse("Canceled sucessfully");
                    }
                    DUATDB.updateFlightPlan(trip, false);
                    Logger.i("CancelFlightPlan", vals[0]);
                }

            }
            catch (Exception ex) {
                e = ex;
                trip.setStatus("FAILED_CANCELATION");
                trip.setResponse(e.toString());
                Logger.e(" CancelFlightPlan", " Error calling SOAP service", ex);
            }

            // The same plan object goes back; onPostExecute ignores it and only redraws, which
            // works because the list holds this object.
            return trip;
        }

        @Override
        public void onPostExecute(FAAFlightPlan trip) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same flow as the cancel task, but calls CloseFlightPlan with null as the third argument and
     * ends in FAILED_CLOSING or CLOSED; a failed close leaves the row offering close again under
     * getView's status rules.
     */
    private class CloseFlightPlanAsyncTask extends AsyncTask<FAAFlightPlan, Void, FAAFlightPlan> {

        @Override
        protected FAAFlightPlan doInBackground(FAAFlightPlan... params) {
            FAAFlightPlan trip = params[0];
            Exception e = null;
            try {
                final WebServiceSoap11 calculatorWebService = new WebServiceSoap11();
                /* Set header information with authorization information */
                List<HeaderProperty> headerList = new ArrayList<>();
                String usernamePassword = "USERNAME:PASSWORD";
                final String encoded64UsernamePassword = new String(Base64.encode(usernamePassword.getBytes()));
                headerList.add(new HeaderProperty("Authorization", "Basic " + encoded64UsernamePassword));

                calculatorWebService.httpHeaders = headerList;

                Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // closeFlightPlanResponse is the response from our web service response

                String[] vals = trip.getDuat_id().split("\\|");
                if (vals.length > 0) {
                    final CloseFlightPlanResponse closeFlightPlanResponse = calculatorWebService.CloseFlightPlan(false, vals[0], null);

                    if (!closeFlightPlanResponse.returnStatus) {
                        trip.setStatus("FAILED_CLOSING");
                        StringBuffer buff = new StringBuffer();
                        for (String element : closeFlightPlanResponse.returnMessage) {
                            buff.append(element + "\n");
                        }
                        trip.setResponse(buff.toString());
                    }
                    else {
                        trip.setStatus("CLOSED");
                        trip.setResponse("Closed sucessfully");
                    }
                    DUATDB.updateFlightPlan(trip, false);
                    Logger.i("CloseFlightPlan", vals[0]);
                }

            }
            catch (Exception ex) {
                e = ex;
                trip.setStatus("FAILED_CLOSING");
                trip.setResponse(e.toString());
                Logger.e("CloseFlightPlan", " Error calling SOAP service", ex);
            }

            return trip;
        }

        @Override
        public void onPostExecute(FAAFlightPlan trip) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same flow as the cancel task but needs both parts of duat_id: the id and version stamp are
     * sent with the current time. If duat_id does not split into exactly two parts, no call is
     * made and the plan comes back unchanged.
     */
    private class ActivateFlightPlanAsyncTask extends AsyncTask<FAAFlightPlan, Void, FAAFlightPlan> {

        @Override
        protected FAAFlightPlan doInBackground(FAAFlightPlan... params) {
            FAAFlightPlan trip = params[0];
            Exception e = null;
            try {
                final WebServiceSoap11 calculatorWebService = new WebServiceSoap11();
                /* Set header information with authorization information */
                List<HeaderProperty> headerList = new ArrayList<>();
                String usernamePassword = "USERNAME:PASSWORD";
                final String encoded64UsernamePassword = new String(Base64.encode(usernamePassword.getBytes()));
                headerList.add(new HeaderProperty("Authorization", "Basic " + encoded64UsernamePassword));

                calculatorWebService.httpHeaders = headerList;

                Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                // activateFlightPlanResponse is the response from our web service response
                String[] vals = trip.getDuat_id().split("\\|");
                if (vals.length == 2) {
                    final ActivateFlightPlanResponse activateFlightPlanResponse = calculatorWebService.ActivateFlightPlan(
                            false, vals[0], vals[1], new DateTime(rightNow.getTimeInMillis()));

                    if (!activateFlightPlanResponse.returnStatus) {
                        trip.setStatus("FAILED_ACTIVATION");
                        StringBuffer buff = new StringBuffer();
                        for (String element : activateFlightPlanResponse.returnMessage) {
                            buff.append(element + "\n");
                        }
                        trip.setResponse(buff.toString());
                    }
                    else {
                        trip.setStatus("ACTIVE");
                        trip.setResponse("Activated sucessfully");
                        // store the id together with the new version stamp returned by the service
                        trip.setDuat_id(vals[0] + "|" + activateFlightPlanResponse.versionStamp);
                    }
                    // The plan is saved after either outcome; on success, with vals "P1" and "3"
                    // and a returned stamp 4, duat_id is stored as "P1|4".
                    DUATDB.updateFlightPlan(trip, false);
                    Logger.i("ActivateFlightPlan", vals[0]);
                }

            }
            catch (Exception ex) {
                e = ex;
                trip.setStatus("FAILED_ACTIVATION");
                trip.setResponse(e.toString());
                Logger.e("ActivateFlightPlan", " Error calling SOAP service", ex);
            }

            return trip;
        }

        @Override
        public void onPostExecute(FAAFlightPlan trip) {
            notifyDataSetChanged();
        }
    }

}
