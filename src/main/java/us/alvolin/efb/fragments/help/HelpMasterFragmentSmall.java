/*
 * Compact help screen that pairs six topic titles with asset URLs and shows them in a RecyclerView
 * next to a child WebViewFragment. The last chosen topic's index is kept in the "AlvoLin" shared
 * preferences under HELP_SELECTED_INDEX. When the view is created, that index picks the first page
 * to load and is also passed to the adapter. Tapping an item loads that item's URL and stores its
 * position, so the screen reopens on that topic.
 */
package us.alvolin.efb.fragments.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.SimpleRecyclerAdapter;
import us.alvolin.efb.adapters.SimpleRecyclerAdapter.Item;

public class HelpMasterFragmentSmall  extends Fragment
{

    /**
     * Upper bound for the stored index. It must stay equal to the number of items in itemset, or
     * itemset.get could be called with an index that is out of range.
     */
    static final int MAX_SELECTIONS = 6;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        final View rootView = inflater.inflate(R.layout.help_fragment_small, container, false);
        final List<Item> itemset = new ArrayList<>();
        itemset.add(new Item("Intro and Highlights", "file:///android_asset/help/html/Intro.html"));
        itemset.add(new Item("Welcome Screens", "file:///android_asset/help/html/Welcome.html"));
        itemset.add(new Item("Basics: Getting Started", "file:///android_asset/help/html/GettingStarted.html"));
        itemset.add(new Item("Flight Planning Basics", "file:///android_asset/help/html/FlightPlanningBasics.html"));
        itemset.add(new Item("Flight Planning Advanced", "file:///android_asset/help/html/FlightPlanningAdvanced.html"));
        itemset.add(new Item("ADS-B", "file:///android_asset/help/html/ADSB.html"));


        final WebViewFragment helpDetailFragment = new WebViewFragment();

        final SharedPreferences p = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        int selected_index = p.getInt("HELP_SELECTED_INDEX", 0);
        // Any stored value outside 0 to MAX_SELECTIONS-1 falls back to the first topic; for
        // example, both 9 and -2 become 0.
        if ( selected_index < 0 || selected_index>MAX_SELECTIONS-1)
        {
            selected_index=0;
        }

        // Set before the transaction commits so the child loads this page when its view is
        // created.
        helpDetailFragment.init(itemset.get(selected_index).url);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.help_detail, helpDetailFragment, "Right");
        fragmentTransaction.commit();


        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        // Setting the layoutManager
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Landscape lays the topics out as a vertical list; any other orientation gives a
        // horizontal strip.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
            llm.setOrientation(LinearLayoutManager.VERTICAL);
        else
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        // Create an adapter




        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(itemset, selected_index, getActivity());

        recyclerView.setAdapter(adapter);

        // Set the recyclerview Item Animator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View itemView, int position) {
                helpDetailFragment.updateUrl(itemset.get(position).url);
                // The tapped position serves both as the index into itemset and as the stored
                // value. commit writes it synchronously, before the handler returns.
                p.edit().putInt("HELP_SELECTED_INDEX", position).commit();
            }
        });



        return rootView;
    }



}
