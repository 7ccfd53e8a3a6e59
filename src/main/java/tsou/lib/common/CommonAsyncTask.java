/*
 * Fetches JSON arrays from the content server through Async and turns each element into a bean
 * with a constructor reference. taskInitAD fills the banner before passing the outcome on, while
 * taskChannelList hands the list straight to its listener. Both deliver on the main thread.
 */
package tsou.lib.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;

/** Loads the content server's lists off the main thread. */
public class CommonAsyncTask {
    /**
     * Lets fetch take a bean constructor such as ADBean::new, which may throw JSONException.
     */
    private interface Reader<T> {
        T read(JSONObject json) throws JSONException;
    }

    /**
     * Loads the ad list at path (ad.json when null) into adLayout, then tells the listener. A
     * failed load leaves adLayout as it was.
     */
    public void taskInitAD(ADLayout adLayout, String path,
            Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        Async.load(() -> {
            AsyncResult<ADBean> result = fetch(path == null ? "ad.json" : path, ADBean::new);
            // An empty array counts as a failure. setAds shows the first ad at once, so it is only
            // ever called with at least one ad.
            if (result.list.isEmpty()) {
                throw new JSONException("no ads");
            }
            return result;
        }, (status, result, loadedFrom) -> {
            if (status == AsyncResult.ResultType.SUCCESS) {
                adLayout.setAds(result.list);
            }
            // The caller hears after the banner has been filled, and on FAIL as well, with a null
            // result.
            listener.onResult(status, result, loadedFrom);
        });
    }

    public void taskChannelList(Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        Async.load(() -> fetch("channels.json", ChannelBean::new), listener);
    }

    private static <T> AsyncResult<T> fetch(String path, Reader<T> reader) throws Exception {
        JSONArray array;
        try (InputStream in = Utils.openUrl(path)) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // makes next() throw, and Async reports that as FAIL.
            array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        AsyncResult<T> result = new AsyncResult<>();
        // One element that cannot be read aborts the whole list; no partial list is returned.
        for (int i = 0; i < array.length(); i++) {
            result.list.add(reader.read(array.getJSONObject(i)));
        }
        return result;
    }
}
