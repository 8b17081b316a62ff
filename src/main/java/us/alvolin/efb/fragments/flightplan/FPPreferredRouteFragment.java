/*
 * Dialog listing routes filed between the current route's origin and destination codes, fetched
 * from a remote JSON service. onCreateView stores the two codes in fields and starts
 * GetPreferredRoutes, whose background step downloads and parses the rows and whose onPostExecute
 * fills the list on the main thread. When either end is missing, no request is made and a notice
 * is shown instead. A failed or empty download ends in the same notice as a pair with no routes.
 */
package us.alvolin.efb.fragments.flightplan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.FPPreferredRouteAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.model.flightplan.PreferredRoutes;
import us.alvolin.efb.model.flightplan.Route;

public class FPPreferredRouteFragment extends DialogFragment {


    LayoutInflater mInflater;

    /**
     * Set before the task starts and read by its background thread to build the query; both stay
     * empty if either end of the route is missing.
     */
    String origin = "";
    String destination = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.fp_preferred_fragment, container, false);

        mInflater = inflater;



        Route rt  = GlobalStore.getCurrentRoute();


        if (rt.getOrigin() != null && rt.getDestination() != null){

            origin = rt.getOrigin().getCode();
            destination = rt.getDestination().getCode();

            ((TextView)v.findViewById(R.id.title)).setText("ATC Assigned Routes between\n " + origin +" and "+destination);


            Logger.i("flightplan", "Using preferred route between: "+origin + " and "+destination);



            // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new GetPreferredRoutes().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }else{
            TextView notfound = (TextView) v.findViewById(R.id.notfound);
            notfound.setText("No Preferred Routes found.\nOrigin or Destination not an airport.");
            notfound.setVisibility(View.VISIBLE);
        }



        Button ok_btn = (Button) v.findViewById(R.id.ok_btn);

        if (ok_btn != null) {
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getDialog().dismiss();

                }
            });
        }



        return v;
    }

    /**
     * Downloads the route rows off the main thread and shows them when done, using the fragment's
     * origin, destination and inflater.
     */
    private class GetPreferredRoutes extends AsyncTask<Void, Void, List<PreferredRoutes>> {

        @Override
        protected List<PreferredRoutes> doInBackground(Void... params) {


            List<PreferredRoutes> out = new ArrayList<>();

            try {
                URL url = new URL("https://flightxml.flightaware.com/json/FlightXML2/RoutesBetweenAirportsEx?origin=" + origin + "&destination=" + destination);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                String user_password = "USERNAME:API_KEY";

                // NO_WRAP keeps the Base64 text on one line, since a line break inside the
                // Authorization header value would break the header.
                String encoded_user_password = new String(Base64.encode(user_password.getBytes(),
                        Base64.NO_WRAP));
                conn.setRequestProperty("Authorization", "Basic "
                        + encoded_user_password);

                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "application/json");


                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);


                String text = conn.getResponseMessage();


                BufferedReader br = new BufferedReader(
                        new InputStreamReader((conn.getInputStream())));

                StringBuffer sb = new StringBuffer();
                String s = null;


                // readLine drops line breaks, so the body is joined into one string before
                // parsing.
                while ((s = br.readLine()) != null) {
                    sb.append(s);
                }


                br.close();

                text = sb.toString();

                // An empty body skips parsing and yields an empty list.
                if (text.length()>0) {

                    JSONObject rsp = new JSONObject(text);

                    // Expects a result object holding a data array whose rows carry
                    // filedAltitude_min, count, route and last_departuretime; numbers are turned
                    // into strings for PreferredRoutes, and a missing key throws into the catch
                    // below.
                    JSONObject result = rsp.getJSONObject("RoutesBetweenAirportsExResult");


                    JSONArray routes = result.getJSONArray("data");


                    for (int i = 0; i < routes.length(); i++) {

                        JSONObject row = (JSONObject) routes.get(i);


                        PreferredRoutes r = new PreferredRoutes();

                        r.setAltitude(row.getInt("filedAltitude_min")+"");
                        r.setCount(row.getInt("count") + "");
                        r.setRoute(row.getString("route"));
                        r.setLast_time(row.getLong("last_departuretime") + "");

                        // Rows are added one at a time, so if a later row fails to parse, the rows
                        // before it are still returned.
                        out.add(r);


                    }
                }


                return out;



            }catch(Exception e){
                // Any failure, network or JSON, is only printed; the caller gets whatever out
                // holds, which is empty when the request itself fails.
                e.printStackTrace();
            }



            return out;
        }

        @Override
        protected void onPostExecute(List<PreferredRoutes> preferredRoutes) {
            super.onPostExecute(preferredRoutes);



            View v = getView();

            // getView is null if the view was destroyed before the download finished, and the
            // result is then dropped.
            if (v != null) {
                final ListView lv = (ListView) v.findViewById(R.id.fp_preferred_list);
                // The header is added only once the data arrives, so the list has no header before
                // then.
                lv.addHeaderView(mInflater.inflate(R.layout.fp_preferred_header, null));
                lv.setAdapter(new FPPreferredRouteAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_preferred_item, preferredRoutes));

                TextView notfound = (TextView) v.findViewById(R.id.notfound);

                // An empty list covers both a failed download and a pair with no routes, hence the
                // combined notice.
                if (preferredRoutes.size() == 0) {
                    notfound.setText("No Preferred or ATC Assigned Routes found. Please make sure you have a flight plan entered and internet connection is on.");
                    notfound.setVisibility(View.VISIBLE);
                } else {
                    notfound.setVisibility(View.GONE);
                }
            }



        }
    }
}
