/*
 * The launcher screen stores the screen width, builds the OtherView page, makes that page's view
 * the content and then starts the channel load.
 */
package tsou.activity.yongchuanshenghuoquan;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.config.StaticConstant;
import tsou.view.OtherView;

/** The launcher activity: shows the channel page and has it load the channel list. */
public class MainActivity extends Activity {
    OtherView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the page is built, so that anything sized from sWidth while the page is
        // being made sees the real width.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        page = new OtherView(this);
        setContentView(page.getView());
        page.loadData();
    }
}
