/*
 * Runs TouchListView under Robolectric with a five-row adapter and feeds it hand-made touch
 * sequences. Each row holds a 50-pixel grabber with id R.id.icon and a 200-pixel text view. A
 * press on a grabber that is released lower must report exactly one drop with its source and
 * target rows. A press on the text, or any press after the drop listener is set to null, must
 * report nothing. Every callback lands in the drops list, so the assertions at the end cover all
 * three gestures at once.
 */
package us.alvolin.efb.tparty;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchListViewTest {

    /**
     * Builds a single-pointer event whose down time and event time are both now, with meta state
     * 0. It is dispatched straight to the view, so it takes the same dispatch path as a real
     * touch. It is then recycled to return it to the MotionEvent pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragByGrabberReportsFromAndTo_otherTouchesDoNot() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchListView list = new TouchListView(activity);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 5; }
            public Object getItem(int i) { return i; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                ImageView grabber = new ImageView(activity);
                grabber.setId(R.id.icon);
                row.addView(grabber, new LinearLayout.LayoutParams(50, 50));
                TextView text = new TextView(activity);
                text.setText("row " + i);
                row.addView(text, new LinearLayout.LayoutParams(200, 50));
                return row;
            }
        });
        final List<int[]> drops = new ArrayList<>();
        list.setDropListener(new TouchListView.DropListener() {
            public void drop(int from, int to) {
                drops.add(new int[] {from, to});
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 600));
        // Runs the work that setContentView queued on the main looper before the explicit measure.
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out at the same 300 by 600 so rows have real positions before any
        // touch. Rows are about 50 pixels high from their children, so y 20 is row 0 and y 70 is
        // row 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        // Row 0 held by its grabber and released over row 3.
        touch(list, MotionEvent.ACTION_DOWN, 20, 20);
        // The move to y 100 crosses into row 2 mid-drag. The release at y 170 lies in row 3 (about
        // 150 to 199), which is the expected drop target.
        touch(list, MotionEvent.ACTION_MOVE, 20, 100);
        touch(list, MotionEvent.ACTION_UP, 20, 170);
        // Row 1 held by its text: no drag.
        touch(list, MotionEvent.ACTION_DOWN, 150, 70);
        touch(list, MotionEvent.ACTION_UP, 150, 220);
        // Without a listener rows don't move.
        list.setDropListener(null);
        touch(list, MotionEvent.ACTION_DOWN, 20, 20);
        touch(list, MotionEvent.ACTION_UP, 20, 170);

        // Exactly one recorded drop shows that neither the text press nor the listener-less press
        // reported anything.
        assertEquals(1, drops.size());
        assertEquals(0, drops.get(0)[0]);
        assertEquals(3, drops.get(0)[1]);
    }
}
