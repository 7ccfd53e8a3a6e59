/*
 * An ImageView that fetches a bitmap by URL, or by path on the content server, through Async and
 * sets it on the main thread. A failed load keeps whatever drawable the view already had.
 */
package zmj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.util.Utils;

/** An ImageView that shows the picture at a URL, loaded off the main thread. */
public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at url, or at that path on the content server. */
    public void setImageURL(String url) {
        // Each call starts a separate background load; the view takes the bitmap when that load
        // posts its success.
        Async.load(() -> {
            try (InputStream in = Utils.openUrl(url)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image. Throwing here sends
                // such a reply down Async's FAIL path, so no null bitmap is ever set.
                if (bitmap == null) {
                    throw new IOException("not a picture: " + url);
                }
                return bitmap;
            }
        }, (status, bitmap, loadedFrom) -> {
            if (status == AsyncResult.ResultType.SUCCESS) {
                setImageBitmap(bitmap);
            }
        });
    }
}
