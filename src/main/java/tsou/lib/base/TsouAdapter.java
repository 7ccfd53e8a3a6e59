/*
 * A list-backed adapter base: count, item and id come straight from the given list, and subclasses
 * supply getView using mContext.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** A BaseAdapter over a list; subclasses make the views. */
public abstract class TsouAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Kept as the reference passed in, so getCount and getItem read the caller's list as it is at
     * the time of each call.
     */
    private final List<T> list;

    public TsouAdapter(Context context, List<T> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes if the list is reordered.
        return position;
    }
}
