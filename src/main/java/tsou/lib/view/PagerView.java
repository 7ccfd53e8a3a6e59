/*
 * Base for a page. The constructor calls initView, which must set mContainer for getView. loadData
 * asks CommonAsyncTask for the channel list and hands a successful result to onDataAttached on the
 * main thread. A failed load changes nothing, and an exception thrown while attaching is logged
 * under PagerView instead of crashing the app.
 */
package tsou.lib.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A page of the app. initView makes its view; loadData has the channel list loaded from the
 * content server and handed to onDataAttached.
 */
public abstract class PagerView implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask = new CommonAsyncTask();

    public PagerView(Context context) {
        mContext = context;
        // initView runs inside the superclass constructor, before a subclass's field initialisers
        // and constructor body, so it cannot rely on them.
        initView();
    }

    protected View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    /** The page's view, for the activity that shows it. */
    public View getView() {
        return mContainer;
    }

    /** Loads the channel list and attaches it; what the page throws on it is logged. */
    public void loadData() {
        mCommonAsyncTask.taskChannelList((status, result, loadedFrom) -> {
            // FAIL is ignored here because Async has already logged its cause.
            if (status == AsyncResult.ResultType.SUCCESS) {
                try {
                    // Runs on the main thread, because Async posts the result there, so the page
                    // may build views from it directly.
                    onDataAttached(result);
                } catch (Exception e) {
                    Log.e("PagerView", "the channel list does not fit the page", e);
                }
            }
        });
    }
}
