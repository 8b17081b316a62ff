/*
 * Builds the main airport page for the airport stored as most recent in preferences and wires two
 * chart buttons. onCreateView hides the A/FD frame, delegates drawing to
 * AirportFragment.showAirport, then attaches the click handlers. The A/FD handler gets the
 * directory PDF name from the download database, extracts the file from a zip on first use and
 * opens it with a view intent. The diagram handler takes the first diagram procedure, extracts its
 * file from the region's zip if needed and pops it up through ImageUtils. Each handler shows a
 * dialog when the database has no entry, and a toast when the file cannot be produced.
 */
package us.alvolin.efb.fragments.airport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.ImageUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.DBDownloadUtils;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

/**
 * Main page of Airport after selecting specific Airport
 */

public class AirportSummaryFragment extends Fragment {

    public AirportSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // now show the actual airport
        View rootView = inflater.inflate(R.layout.airport_layout, container, false);

        //hide A/FD layout
        FrameLayout ll = (FrameLayout)rootView.findViewById(R.id.airport_detail);
        // GONE takes the A/FD frame out of the layout, so it uses no space on the summary page.
        ll.setVisibility(View.GONE);
        // show the airport info
        String mostRecentAirport = PrefUtils.getMostRecentAirport(this.getActivity().getBaseContext());
        AirportFragment.showAirport(AirportSummaryFragment.this.getActivity(),inflater,mostRecentAirport,rootView);

        // airport facilities dir
        Button btn = (Button) rootView.findViewById(R.id.afd_btn);
        // Each button is wired only when the inflated layout contains it, so a layout without that
        // button causes no NullPointerException.
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*
                        1. look up the AFD in the database, if none stop
                        2. is AFD unzipped ? if not, unzip it
                        3. open PDF reader
                     */
                    String rootDir =  Prefs.chart_root+ Prefs.chart_locations.get("FAA_AFD") + "/";
                    // The directory archive lives in the A/FD chart folder as afd.zip, and
                    // extracted PDFs go under an expanded folder beside it.
                    String afd_zip = Prefs.chart_root+ Prefs.chart_locations.get("FAA_AFD") + "/afd.zip";
                    // The airport is read again at click time, so the handler follows the
                    // preference as it stands when pressed, not as it was when the view was built.
                    String mostRecentAirport = PrefUtils.getMostRecentAirport(AirportSummaryFragment.this.getActivity().getBaseContext());
                    // get airport AFD from database
                    String afd_pdf = DBDownloadUtils.getAFD(mostRecentAirport);
                    String afd_expanded = rootDir + "/expanded/"+ afd_pdf;
                    if (afd_pdf.length()>0) { // AFD is found in our database
                        // find AFD in expanded folder
                        File f = new File(afd_expanded);
                        // Extraction happens only on first use. When the PDF is not yet expanded
                        // and the archive is present, that one entry is unzipped to its expanded
                        // path; with neither file present, the toast follows.
                        if (false == f.exists()) {
                            File z = new File(afd_zip);
                            if (true == z.exists()) {
                                UnzipUtil.unzipOne(afd_zip, afd_pdf, afd_expanded);
                            }
                        }
                        // Existence is checked again after the unzip step, so a skipped or failed
                        // extraction leads to the toast rather than an intent for a missing file.
                        f = new File(afd_expanded);
                        if (f.exists()) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                                // The activity is started from the base context, which is not an
                                // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Giving the file URI the application/pdf type lets the system
                                // pick an app that handles PDFs.
                                i.setDataAndType(
                                        Uri.fromFile(new File(afd_expanded)), "application/pdf");
                                AirportSummaryFragment.this.getActivity().getBaseContext().startActivity(i);
                        } else {
                            Toast.makeText(AirportSummaryFragment.this.getActivity(),
                                    "A/FD not found !", Toast.LENGTH_SHORT).show();
                        }
                    } else { // AFD not found in database; show an error in a new popup
                        new MaterialDialogBuilder(AirportSummaryFragment.this.getActivity())
                            .setTitle("No A/FD for "+ mostRecentAirport)
                            .setMessage("No Airport Facilities Directory found for this Airport")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                    }
                }
            });
        }
        // airport diagram
        btn = (Button) rootView.findViewById(R.id.apd_btn);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mostRecentAirport = PrefUtils.getMostRecentAirport(AirportSummaryFragment.this.getActivity().getBaseContext());
                    // Only procedures of type APD are fetched, and just the first is shown when
                    // there are several.
                    List<Procedure> procedures = ProcDB.getProcedures(mostRecentAirport,"APD");
                    // if one Airport Diagram jpeg
                    Procedure p = null;
                    if (procedures.size()>0) {
                        p = procedures.get(0);
                        //unzip it if not expanded already
                        String rootDir = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + p.getRegion() + "/";
                        String expanded_zip = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + p.getRegion() + ".zip";
                        String apd_pdf = rootDir + p.getPdf();
                        boolean isJpeg = apd_pdf.endsWith(".jpeg");
                        File f = new File(apd_pdf);
                        // As with the A/FD, the entry named by getPdf is extracted only when the
                        // target file is missing and the region archive exists.
                        if (false == f.exists()) {
                            File unzipped = new File(expanded_zip);
                            if (true == unzipped.exists()) {
                                UnzipUtil.unzipOne(expanded_zip, p.getPdf(), apd_pdf);
                            }
                        }//unzip
                        f = new File(apd_pdf);
                        if (f.exists()) {
                            // popupProc receives the procedure object rather than the checked
                            // path, together with a context and the fragment manager.
                            ImageUtils.popupProc(p, AirportSummaryFragment.this.getActivity().getBaseContext(),
                                    AirportSummaryFragment.this.getFragmentManager());
                        }
                        else {
                            Toast.makeText(AirportSummaryFragment.this.getActivity(), "APD not found !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        new MaterialDialogBuilder(AirportSummaryFragment.this.getActivity())
                            .setTitle("No APD for "+ mostRecentAirport)
                            .setMessage("No Airport Diagram exists for this Airport")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    }
                }
            });
        }
        return rootView;
    }
}
