/*
 * Helpers for loading drawable resources and for opening streams against the content server's base
 * URL.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import tsou.lib.config.StaticConstant;

public class Utils {
    public static Drawable getOptionsDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /** Opens a URL, or a path read against the content server's URL. */
    public static InputStream openUrl(String url) throws IOException {
        // Resolving against sServerUrl keeps an absolute URL as it is and places a relative path
        // such as channels.json under the base. The caller closes the stream.
        return new URL(new URL(StaticConstant.sServerUrl), url).openStream();
    }
}
