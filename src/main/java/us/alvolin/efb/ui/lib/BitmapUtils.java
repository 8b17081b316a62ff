/*
 * Draws small map symbols as ARGB bitmaps sized from the display density: wind barbs, bearing
 * arrows with an optional distance label, and airport icons built from runway geometry.
 * drawBearing and drawBearingDistance draw an arrow pointing right and turn it with rotateBitmap.
 * drawBearingDistance then puts a label from drawTextToBitmap beside the arrow with combineImages.
 * drawAirport projects runway ends through mercator and scales them into a fixed-size disc. It
 * reads and fills the shared GlobalStore.all_runways cache, and falls back to a generic icon that
 * is decoded once and shared by every caller.
 */
package us.alvolin.efb.ui.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Runway;

public class BitmapUtils {

    /**
     * Decoded on first use by drawAirport for an airport with no runway data, then returned as the
     * same instance every time after that.
     */
    private static Bitmap genericAirportIcon;

    /**
     * Draws a line along the top edge, then one vertical line for each 10 units of rounded speed,
     * stepping left from the right edge, then one shorter line for the remaining units. At density
     * 1 the bitmap is 36x24 with stroke 9. Speed 27 gives lines at x 36 (thick) and x 27 (thin),
     * then a barb at x 18 with height round(7*24/10)+4 = 21.
     */
    public static Bitmap drawWindBarb(Context context, double speed, float direction, int color) {

        int width = (int) (context.getResources().getDisplayMetrics().density * 36);
        int height = (int) (width / 1.5f);

        int stroke = width / 4;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeWidth(stroke / 2);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(color);
        p2.setStrokeWidth(stroke);

        // The cast applies to the rounded speed before the integer division, so 9.4 rounds to 9
        // and gives no lines, while 9.6 rounds to 10 and gives one.
        int numFlags = (int) Math.round(speed) / 10;
        // Units left over set the barb length in tenths of the full height, plus half a stroke. A
        // remainder of 0 still yields stroke/2, so the check below passes whenever stroke is at
        // least 2.
        int heightBarb = (int) Math.round(Math.round(speed) % 10 * height / 10.0) + stroke / 2;

        canvas.drawLine(0, 0, width, 0, p2);

        for (int x = 0; x < numFlags; x++) {
            if (x == 0)
                canvas.drawLine(width - (x * stroke), 0, width - (x * stroke), height, p2);
            else
                canvas.drawLine(width - (x * stroke), 0, width - (x * stroke), height, p);
        }

        if (heightBarb > 0) {
            // With no full-10 lines the barb sits at the right edge and takes the thick paint that
            // the first of those lines would have used.
            if (numFlags > 0)
                canvas.drawLine(width - (numFlags * stroke), 0, width - (numFlags * stroke), heightBarb, p);
            else
                canvas.drawLine(width - (numFlags * stroke), 0, width - (numFlags * stroke), heightBarb, p2);
        }

        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle, float px, float py) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, px, py);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Draws a right-pointing arrow in the accent color across the middle of a square 32 dp bitmap,
     * then rotates it. The arrow is drawn at 90 degrees, so subtracting 90 makes bearing 0 point
     * up and bearing 180 point down, since Android rotates clockwise for positive angles. At
     * density 1 the shaft runs from (0,16) to (32,16) and the head lines start at (18.24, 8) and
     * (18.24, 24).
     */
    public static Bitmap drawBearing(Context context, float bearing) {

        int width = (int) (context.getResources().getDisplayMetrics().density * 32);
        int height = width;

        int center = width / 2;

        int stroke = width / 8;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        int color = context.getResources().getColor(R.color.accent);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(color);
        p2.setStrokeWidth(stroke);

        canvas.drawLine(0, center, width, center, p2);

        // arrow head
        canvas.drawLine(width - (center * .86f), center - (center * .5f),
                width,
                center,
                p2);
        canvas.drawLine(width - (center * .86f), center + (center * .5f),
                width,
                center,
                p2);

        // The rotated result is a new bitmap sized to hold the turned square, so its size changes
        // with the bearing.
        bitmap = rotateBitmap(bitmap, bearing - 90, 0, center);

        return bitmap;
    }

    /**
     * Draws the same arrow as drawBearing but in primary_dark. The distance, formatted by
     * StringUtils.formatDouble with " nm" added, is drawn at the large text size on a background
     * color of 0, which is fully transparent, and placed to the right of the arrow.
     */
    public static Bitmap drawBearingDistance(Context context, double distance, float bearing) {

        int width = (int) (context.getResources().getDisplayMetrics().density * 32);
        int height = width;

        int center = width / 2;

        int stroke = width / 8;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        int color = context.getResources().getColor(R.color.primary_dark);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(color);
        p2.setStrokeWidth(stroke);

        canvas.drawLine(0, center, width, center, p2);

        // arrow head
        canvas.drawLine(width - (center * .86f), center - (center * .5f),
                width,
                center,
                p2);
        canvas.drawLine(width - (center * .86f), center + (center * .5f),
                width,
                center,
                p2);

        bitmap = rotateBitmap(bitmap, bearing - 90, 0, center);

        Bitmap dist = drawTextToBitmap(StringUtils.formatDouble(distance) + " nm", context.getResources().getDimension(R.dimen.large_text_size), color, 0);

        return combineImages(bitmap, dist);
    }


    /**
     * Projects degrees to spherical Web Mercator meters using a radius of 6378137 m: east is the
     * radius times the longitude in radians, and north is the radius times ln(tan(pi/4 + lat/2)).
     * Longitude 0, latitude 0 maps to [0, 0]; 180 degrees east maps to about 20037508 m.
     */
    public static double[] mercator(double Long, double Lat) {
        double radlon = Long * (Math.PI / 180);
        // latitude is clamped to the Web Mercator limit
        double radlat = Math.max(Math.min(85.0511287798, Lat), -85.0511287798) * (Math.PI / 180);

        double semimajor = 6378137.0f;

        double east = semimajor * radlon;
        double north = semimajor * Math.log(Math.tan((Math.PI / 4) + (radlat / 2)));

        return new double[]{east, north};
    }

    /**
     * Returns an airport icon: a disc in the airport color (dark blue when any runway has ATC),
     * white runway lines scaled to fit inside it, and four edge ticks when any runway has fuel.
     * Runways come from the cache, then the FAA summaries, then the app's own summaries.
     */
    public static Bitmap drawAirport(Context context, String code) {
        List<Runway> runways = GlobalStore.all_runways.get(code);

        // A list is cached only when it is non-empty, so a code with no runways goes back to the
        // database on every call and ends at the generic icon.
        if (runways == null) {
            runways = AirportDB.getFAARunwaysSummary(code);
            if (runways.size() > 0)
                GlobalStore.all_runways.put(code, runways);

            // fall back to our own runway data
            if (runways == null || runways.size() == 0) {
                runways = AirportDB.getOurRunwaySummaries(code);
                if (runways != null && runways.size() > 0)
                    GlobalStore.all_runways.put(code, runways);
            }

            if (runways == null || runways.size() == 0) {
                if (genericAirportIcon == null)
                    genericAirportIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.airport);
                return genericAirportIcon;
            }
        }

        // At density 2 the values are: size 28, margin 5, stroke 4, inner 38, full 48, half 14,
        // radius 19 and circleCenter 24. The disc is therefore centered in the bitmap.
        double density = context.getResources().getDisplayMetrics().density;

        int size = (int) (14.0 * density);
        int margin = (int) (density * 2.5);
        int stroke = size / 7;

        // The bounds cover both ends of every runway. The sums add up each runway's midpoint, so
        // the drawing is centered on the average midpoint and not on the center of the bounding
        // box.
        double sumLon = 0.0;
        double maxLat = -Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;

        boolean lighted = false;
        boolean towered = false;
        boolean fuel = false;

        double sumLat = 0.0;
        double maxLon = -Double.MAX_VALUE;

        for (Runway r : runways) {
            if (!towered && r.isAtc())
                towered = true;
            if (!fuel && r.isFuel())
                fuel = true;
            if (!lighted && r.isLighting())
                lighted = true;

            sumLon += (r.getBaseLongitude() + r.getRecipLongitude()) / 2.0;
            sumLat += (r.getBaseLatitude() + r.getRecipLatitude()) / 2.0;

            if (r.getBaseLongitude() < minLon)
                minLon = r.getBaseLongitude();
            if (r.getBaseLongitude() > maxLon)
                maxLon = r.getBaseLongitude();
            if (r.getBaseLatitude() < minLat)
                minLat = r.getBaseLatitude();
            if (r.getBaseLatitude() > maxLat)
                maxLat = r.getBaseLatitude();

            if (r.getRecipLongitude() < minLon)
                minLon = r.getRecipLongitude();
            if (r.getRecipLongitude() > maxLon)
                maxLon = r.getRecipLongitude();
            if (r.getRecipLatitude() < minLat)
                minLat = r.getRecipLatitude();
            if (r.getRecipLatitude() > maxLat)
                maxLat = r.getRecipLatitude();
        }

        double[] center = mercator(sumLon / runways.size(), sumLat / runways.size());
        double[] min = mercator(minLon, minLat);
        double[] max = mercator(maxLon, maxLat);

        double sizeD = size;
        // Each scale maps the projected span onto size pixels. The smaller scale is used so the
        // longer axis fits, and 0.875 leaves room inside the disc. When every runway end shares
        // one longitude, as with a single north-south runway, scaleX is infinite and scaleY is
        // used.
        double scaleX = sizeD / Math.abs(min[0] - max[0]);
        double scaleY = sizeD / Math.abs(min[1] - max[1]);
        double scale = (scaleX < scaleY ? scaleX : scaleY) * 0.875;

        int margin2 = margin * 2;
        int inner = size + margin2;
        int full = inner + margin2;

        Bitmap bitmap = Bitmap.createBitmap(full, full, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        int color = context.getResources().getColor(R.color.airport_color);
        // a towered airport gets a blue ring
        int ringColor = towered ? context.getResources().getColor(R.color.dark_blue) : color;

        // Paint's default style is fill, so drawCircle paints a solid disc. The doubled stroke
        // width only affects the fuel ticks drawn with this same paint.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(ringColor);
        p.setStrokeWidth(stroke * 2);

        int half = size / 2;
        int radius = half + margin;
        float circleCenter = radius + margin;

        canvas.drawCircle(circleCenter, circleCenter, radius, p);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(Color.WHITE);
        p2.setStrokeWidth(stroke);

        for (Runway r : runways) {
            double[] base = mercator(r.getBaseLongitude(), r.getBaseLatitude());
            double[] recip = mercator(r.getRecipLongitude(), r.getRecipLatitude());

            double halfD = half;
            // Projected y grows northward but canvas y grows downward, so y offsets are subtracted
            // from half, and recipY already has that subtraction built in. An offset of two
            // margins plus half puts the projected center at circleCenter (10 + 14 = 24 at density
            // 2).
            double baseX = (base[0] - center[0]) * scale;
            double baseY = (base[1] - center[1]) * scale;
            double recipX = (recip[0] - center[0]) * scale;
            double recipY = halfD - (recip[1] - center[1]) * scale;

            float offset = margin + margin;

            canvas.drawLine(offset + (float) (halfD + baseX), offset + (float) (halfD - baseY),
                    offset + (float) (halfD + recipX), offset + (float) recipY, p2);
        }

        // tick marks around the ring show that fuel is available
        if (fuel) {
            // mid equals circleCenter, so each tick lies on an axis of the disc. The top and left
            // ticks run one margin in from the edge, and the bottom and right ticks end at full
            // (at density 2 they span 38..48 and 43..48).
            float mid = margin + margin + half;
            float tick = margin;

            canvas.drawLine(mid, 0, mid, tick, p);
            canvas.drawLine(0, mid, tick, mid, p);
            canvas.drawLine(mid, inner, mid, full, p);
            canvas.drawLine(margin + margin2 + size, mid, margin2 + margin2 + size, mid, p);
        }

        return bitmap;
    }

    /**
     * Places right beside left, centered vertically within the taller height. If either one is
     * null, the other is returned as it is. A 32x32 arrow and a 100x24 label give a 132x32 bitmap
     * with the label at y 4.
     */
    public static Bitmap combineImages(Bitmap left, Bitmap right) {
        if (left == null)
            return right;
        if (right == null)
            return left;

        int width = left.getWidth() + right.getWidth();
        int height = Math.max(left.getHeight(), right.getHeight());

        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), height / 2 - right.getHeight() / 2, null);

        return combined;
    }

    /**
     * Stacks top above bottom, each centered horizontally within the wider width; bottom is
     * anchored to the lower edge.
     */
    public static Bitmap combineVertical(Bitmap bottom, Bitmap top) {
        if (bottom == null)
            return top;
        if (top == null)
            return bottom;

        int width = Math.max(bottom.getWidth(), top.getWidth());
        int height = bottom.getHeight() + top.getHeight();

        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combined);

        int center = width / 2;
        canvas.drawBitmap(bottom, center - bottom.getWidth() / 2, height - bottom.getHeight(), null);
        canvas.drawBitmap(top, center - top.getWidth() / 2, 0, null);

        return combined;
    }

    /**
     * Sizes the bitmap from the character count, at least 3, times 0.7 × textSize, with a height
     * of 1.2 × textSize. It fills the bitmap with backgroundColor and draws the text centered by
     * its measured bounds. For "12 nm" at size 40 the bitmap is 140 by 48, and the baseline sits
     * at (48 + bounds height) / 2.
     */
    public static Bitmap drawTextToBitmap(String text, float textSize, int textColor, int backgroundColor) {
        String safeText = StringUtils.removeNull(text);
        int length = safeText.length();

        Bitmap bitmap = Bitmap.createBitmap((int) ((length < 3 ? 3 : length) * textSize * 0.7), (int) (textSize * 1.2),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        background.setStyle(Paint.Style.FILL);
        background.setColor(backgroundColor);
        canvas.drawPaint(background);

        Canvas textCanvas = new Canvas(bitmap);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(textColor);
        p.setTextSize((int) textSize);

        Rect bounds = new Rect();
        p.getTextBounds(safeText, 0, safeText.length(), bounds);

        textCanvas.drawText(safeText, (bitmap.getWidth() - bounds.width()) / 2, (bitmap.getHeight() + bounds.height()) / 2, p);

        return bitmap;
    }
}
