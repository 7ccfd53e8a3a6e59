/*
 * Runs one job on a new background thread and posts its outcome to the main looper, so listeners
 * may touch views. Every call starts a thread of its own, with no queue, cancelling or caching,
 * and loadedFrom is always NETWORK.
 */
package tsou.lib.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

import tsou.lib.bean.AsyncResult;

/** Loads off the main thread and hands the result on on it. */
public class Async {
    public enum LoadedFrom { NETWORK }

    public interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
    }

    /** Runs work on a thread of its own; the listener gets its result, or FAIL, on the main thread. */
    public static <T> void load(Callable<T> work, TaskStatusListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = work.call();
                main.post(() -> listener.onResult(AsyncResult.ResultType.SUCCESS, result, LoadedFrom.NETWORK));
            } catch (Exception e) {
                Log.w("Async", "load failed", e);
                main.post(() -> listener.onResult(AsyncResult.ResultType.FAIL, null, LoadedFrom.NETWORK));
            }
        }).start();
    }
}
