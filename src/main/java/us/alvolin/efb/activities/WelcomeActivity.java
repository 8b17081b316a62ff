/*
 * Shows the welcome layout and stretches its image to the view's bounds with FIT_XY, which ignores
 * aspect ratio, then draws it at about half opacity, since this int alpha runs from 0 to 255.
 */
package us.alvolin.efb.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import us.alvolin.efb.R;

public class WelcomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_fragment);
        ImageView view = (ImageView)findViewById(R.id.imageView);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setAlpha(128);
    }
}
