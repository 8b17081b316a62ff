/*
 * Hosts a single WebView that shows one URL. A URL set through init before the view exists is
 * loaded in onCreateView. updateUrl later loads a new URL into the existing WebView.
 */
package us.alvolin.efb.fragments.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import us.alvolin.efb.R;

public class WebViewFragment extends Fragment
{
    private String currentURL;

    public void init(String url)
    {
        currentURL = url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.web_layout, container, false);
        // With no URL set, the layout is returned without loading anything and the web client is
        // not installed.
        if (currentURL != null)
        {
            WebView wv = (WebView) rootView.findViewById(R.id.webPage);
            wv.setWebViewClient(new SwAWebClient());

            wv.loadUrl(currentURL);
        }
        return rootView;
    }

    public void updateUrl(String url)
    {
        this.currentURL = url;
        View v = getView();
        // Needs the fragment's view to exist, since getView returns null before onCreateView.
        WebView wv = (WebView) v.findViewById(R.id.webPage);
        wv.loadUrl(currentURL);

    }

    private class SwAWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false lets the WebView load clicked links itself, so navigation stays
            // inside this fragment.
            return false;
        }
    }


}
