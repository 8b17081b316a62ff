/*
 * Shows a two-pane help screen: a list of topic titles and a child WebViewFragment in the
 * help_detail container, which starts on the Intro asset page. Clicking a row reads the title text
 * shown in that row and compares it with the title constants. When a title matches, the detail
 * fragment loads the matching page. The constants serve both as the displayed labels and as the
 * lookup keys, so a row's text must match a constant exactly.
 */
package us.alvolin.efb.fragments.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import us.alvolin.efb.R;

public class HelpMasterFragment extends Fragment
{
    static final String Intro = "Intro and Highlights";
    static final String Welcome = "Welcome Screens";
    static final String GettingStarted = "Basics: Getting Started";
    static final String ReleaseHistory = "Release History";

    /**
     * Array order is display order; only titles placed in this array can be clicked.
     */
    static final String[] HelpItems = new String[]{Intro, Welcome, GettingStarted };


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.help_fragment, container, false);
        final WebViewFragment helpDetailFragment = new WebViewFragment();
        // The URL is set before the transaction so the child's onCreateView loads it when the
        // child is first shown.
        helpDetailFragment.init("file:///android_asset/help/html/Intro.html");

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace with the "Right" tag swaps out any fragment already in help_detail instead of
        // stacking another on top.
        fragmentTransaction.replace(R.id.help_detail, helpDetailFragment, "Right");
        fragmentTransaction.commit();

        // Load the ListView
        ListView helpList = (ListView) rootView.findViewById(R.id.help_list);

        // Reuses the download row layout; each title is written into download_item_id, and the
        // click handler reads it back from there.
        helpList.setAdapter(new ArrayAdapter(container.getContext(), R.layout.download_item, R.id.download_item_id, HelpItems));

        helpList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                TextView temp = (TextView) view.findViewById(R.id.download_item_id);
                String item = (String)temp.getText();

                // Matching is done on the displayed text rather than on the position. A title with
                // no branch leaves the current page unchanged.
                if (Intro.equals(item))
                {
                    helpDetailFragment.updateUrl("file:///android_asset/help/html/Intro.html");
                }
                else if (Welcome.equals(item))
                {
                    helpDetailFragment.updateUrl("file:///android_asset/help/html/Welcome.html");
                } else if (GettingStarted.equals(item))
                {
                    helpDetailFragment.updateUrl("file:///android_asset/help/html/GettingStarted.html");
                } else if ( ReleaseHistory.equals(item))
                {
                    helpDetailFragment.updateUrl("http://release-notes.example/updates/");
                }
            }

        });


        return rootView;

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
