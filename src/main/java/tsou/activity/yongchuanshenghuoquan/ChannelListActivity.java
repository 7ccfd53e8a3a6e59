/*
 * Shows one channel handed over in the intent: the title is the channel's name, and each row of a
 * plain one-line list is the name of one of its sons, in the bean's order.
 */
package tsou.activity.yongchuanshenghuoquan;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;

/** The list screen of a channel: its name as the title and its sons' names as the list. */
public class ChannelListActivity extends ListActivity {
    public static final String EXTRA_CHANNEL = "channel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean arrives as a Serializable extra under EXTRA_CHANNEL. Its son list is never
        // null, so a channel without sons shows an empty list rather than failing in the loop.
        ChannelBean channel = (ChannelBean) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        setTitle(channel.getName());
        List<String> names = new ArrayList<>();
        for (ChannelBean son : channel.getSon()) {
            names.add(son.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
