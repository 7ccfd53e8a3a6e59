/*
 * Scales a view's width and height from a 640 px wide design to the stored screen width. The view
 * must already have layout params, and sWidth must be set first.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.config.StaticConstant;

/** Sizes views drawn for a 640 px wide design to the screen's width. */
public class UIResize {
    public static void setLinearResizeUINew2(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, 320 design pixels on a 1080 px screen give 320 * 1080 / 640 = 540.
        // Multiplying before dividing leaves integer truncation to the end.
        params.width = width * StaticConstant.sWidth / 640;
        params.height = height * StaticConstant.sWidth / 640;
        view.setLayoutParams(params);
    }
}
