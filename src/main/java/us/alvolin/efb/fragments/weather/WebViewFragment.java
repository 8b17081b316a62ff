/*
 * Loads the page named by the "url" argument into a WebView. Until a page finishes, it shows a
 * label reading "Loading ..." followed by the "title" argument; then it hides the label and makes
 * the web view visible.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import us.alvolin.efb.R;

public class WebViewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.weather_fa_fragment,container,false);
        // The fragment must be given arguments with both keys. getArguments returns null when none
        // were set, and this line would then throw NullPointerException.
        final String url = (String) getArguments().get("url");
        final String titleString = (String) getArguments().get("title");
        final WebView webView = (WebView) view.findViewById(R.id.webview);
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("Loading ..."+titleString);
        // Setting a WebViewClient keeps links the page opens inside this WebView rather than
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once per finished page load, swapping the loading label for the web view.
                title.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(url);
        return view;
    }
}
