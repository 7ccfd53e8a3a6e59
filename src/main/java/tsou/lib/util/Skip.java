/*
 * Opens ChannelListActivity for a channel, passing the whole bean as a Serializable extra under
 * EXTRA_CHANNEL. The context it was built with is the one that starts the activity.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.activity.yongchuanshenghuoquan.ChannelListActivity;
import tsou.lib.bean.ChannelBean;

/** Opens the app's screens. */
public class Skip {
    private final Context context;

    public Skip(Context context) {
        this.context = context;
    }

    public void skipToListActivity(ChannelBean bean) {
        context.startActivity(new Intent(context, ChannelListActivity.class)
                .putExtra(ChannelListActivity.EXTRA_CHANNEL, bean));
    }
}
