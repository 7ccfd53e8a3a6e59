/*
 * A banner that stacks one picture per ad under a title strip and two rows of square points, all
 * in one FrameLayout. setAds inserts the pictures at the front of the child list, so they sit
 * beneath the title and the points. show picks the visible picture, whitens that ad's points and
 * sets its title. openAutoScroll posts a repeating task on this view that advances the index
 * modulo the ad count. setAds must run before show or the scroll task, since both read ads and
 * images.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;
import zmj.view.MyImageView;

/**
 * The ad banner: one picture per ad, the current ad's title, and a point per ad that marks the
 * current one. CommonAsyncTask.taskInitAD fills it.
 */
public class ADLayout extends FrameLayout {
    /**
     * Milliseconds between automatic moves.
     */
    private static final long SCROLL_INTERVAL = 3000;
    private final List<MyImageView> images = new ArrayList<>();
    private List<ADBean> ads;
    private final TextView title;
    private final LinearLayout points;
    /** The new points: larger ones, centred under the picture, that newPointShow shows. */
    private final LinearLayout newPoints;
    private int current;
    /**
     * Each run reposts itself, so the cycle lasts until removeCallbacks. With two ads the index
     * goes 0, 1, 0 and so on.
     */
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % images.size());
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x99000000);
        // After the constructor the children are the title, points and newPoints, in that order;
        // pictures are inserted ahead of them later.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        points = addRow(Gravity.BOTTOM | Gravity.RIGHT);
        newPoints = addRow(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Starts hidden; only newPointShow makes this row visible.
        newPoints.setVisibility(GONE);
    }

    private LinearLayout addRow(int gravity) {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return row;
    }

    private void addPoint(LinearLayout row, int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // A margin of half the size on every side leaves one full size between neighbouring
        // points.
        params.setMargins(size / 2, size / 2, size / 2, size / 2);
        row.addView(new View(getContext()), params);
    }

    /** Shows these ads, from the first. */
    public void setAds(List<ADBean> ads) {
        this.ads = ads;
        // Six density-independent pixels, for example 12 px at density 2; the new points get twice
        // that.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (ADBean ad : ads) {
            MyImageView image = new MyImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageURL(ad.getImage());
            // Inserting at images.size() puts each picture after the earlier ones but before the
            // title. With two ads the children become picture, picture, title, points, newPoints.
            addView(image, images.size());
            images.add(image);
            addPoint(points, size);
            addPoint(newPoints, size * 2);
        }
        show(0);
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < images.size(); i++) {
            // INVISIBLE rather than GONE keeps every picture laid out at full size while only one
            // is drawn.
            images.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
            int color = i == index ? Color.WHITE : Color.GRAY;
            // Both rows are recoloured, so child i of points and of newPoints always mark the same
            // ad as images.get(i).
            points.getChildAt(i).setBackgroundColor(color);
            newPoints.getChildAt(i).setBackgroundColor(color);
        }
        title.setText(ads.get(index).getTitle());
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void hidePoint() {
        points.setVisibility(GONE);
    }

    /** Moves on to the next ad every few seconds, round and round. */
    public void openAutoScroll() {
        // Removing the callback first keeps repeated calls from starting two scroll loops.
        removeCallbacks(scroll);
        postDelayed(scroll, SCROLL_INTERVAL);
    }

    public void newPointShow() {
        newPoints.setVisibility(VISIBLE);
    }
}
