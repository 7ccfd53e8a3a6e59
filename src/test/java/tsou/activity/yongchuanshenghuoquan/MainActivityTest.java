/*
 * Robolectric tests that launch MainActivity against a local HTTP server serving the files in
 * stubs/server, and check the page end to end. They cover the four channel grids and their logos,
 * the rows scrolled by the arrows, the banner's titles and points, a short channel list, a stopped
 * server, failing ad lists, and the intents that tiles send to ChannelListActivity. Loads run on
 * real background threads, so each test idles the main looper in a polling loop until the expected
 * views appear.
 */
package tsou.activity.yongchuanshenghuoquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.view.OtherView;

/** Starts the app from its launcher activity against a server of the test's own serving stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four containers whose first child is, or holds, a grid of channel tiles. launchFilled
     * waits on each of them in this order.
     */
    private static final int[] GRIDS = {R.id.linear_gridview1, R.id.item1, R.id.item2, R.id.linear_gridview4};
    private HttpServer server;
    /** Files served instead of stubs/server's; a null one answers 404. */
    private final Map<String, byte[]> replaced = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Path file = Path.of("stubs/server", path);
            // Testing containsKey rather than get lets a null entry force a 404 instead of falling
            // back to the file on disk.
            byte[] body = replaced.containsKey(path) ? replaced.get(path)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 tells HttpServer that no body follows, as the 404 reply needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Set before any activity is launched, because Utils.openUrl reads it on every request.
        StaticConstant.sServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static MainActivity launch() {
        // setup drives create, start and resume, so onCreate has already started the loads when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches the app and waits until its page is filled and the tiles show their logos. */
    private static MainActivity launchFilled() throws Exception {
        MainActivity activity = launch();
        for (int id : GRIDS) {
            // Waits both for the grid and for a drawable on its first tile's item_image, so the
            // tile logos are in place before the assertions run.
            waitFor(() -> grid(activity, id) != null && logo(grid(activity, id).getChildAt(0)) != null);
        }
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Idling runs whatever Async has posted to the main looper, and the short sleep gives the
        // background threads time. After five seconds the loop stops and the assertion below fails
        // the test.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static GridView grid(MainActivity activity, int container) {
        View child = ((ViewGroup) activity.findViewById(container)).getChildAt(0);
        // The first child is either the grid itself or a view holding one with id gv_normal; an
        // empty container yields null.
        return child == null || child instanceof GridView ? (GridView) child : child.findViewById(R.id.gv_normal);
    }

    private static BitmapDrawable logo(View tile) {
        return tile == null ? null : (BitmapDrawable) ((ImageView) tile.findViewById(R.id.item_image)).getDrawable();
    }

    private static JSONArray sampleChannels() throws Exception {
        return new JSONArray(Files.readString(Path.of("stubs/server/channels.json")));
    }

    private static String openedChannel(MainActivity activity, View tile) {
        tile.performClick();
        // Under Robolectric the click opens no real screen, and the intent is read back from the
        // shadow activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return ((ChannelBean) intent.getSerializableExtra(ChannelListActivity.EXTRA_CHANNEL)).getName();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pageFillsFromServer() throws Exception {
        MainActivity activity = launchFilled();
        // Expected tile counts for each grid in GRIDS order. The last tile's logo bitmap must be
        // 32 px wide.
        int[] tiles = {8, 9, 8, 2};
        for (int i = 0; i < GRIDS.length; i++) {
            GridView grid = grid(activity, GRIDS[i]);
            assertEquals(tiles[i], grid.getChildCount());
            assertEquals(32, logo(grid.getChildAt(tiles[i] - 1)).getBitmap().getWidth());
        }
    }

    /** Taps an arrow a second after the last tap, and lets its row's smooth scroll run to the end. */
    private static int tapArrow(MainActivity activity, int arrow, HorizontalScrollView row) {
        idleFor(1000);
        activity.findViewById(arrow).performClick();
        idleFor(1000);
        // computeScroll applies the scroller's position after the idling, so getScrollX reports
        // where the smooth scroll ended.
        row.computeScroll();
        return row.getScrollX();
    }

    @Test
    public void arrowsScrollRowsToTheirStops() throws Exception {
        MainActivity activity = launchFilled();
        // One scroll stop is 10/44 of the screen width, for example 480 * 10 / 44 = 109 px with
        // integer division. Two taps on right1 reach stops 4 and 5, two taps on left1 go back to 1
        // and 0.
        int width = StaticConstant.sWidth * 10 / 44;
        HorizontalScrollView row1 = activity.findViewById(R.id.hor1);
        HorizontalScrollView row2 = activity.findViewById(R.id.hor2);
        int[][] taps = {{R.id.right1, 4}, {R.id.right1, 5}, {R.id.left1, 1}, {R.id.left1, 0}};
        for (int[] tap : taps) {
            assertEquals(tap[1] * width, tapArrow(activity, tap[0], row1));
        }
        assertEquals(4 * width, tapArrow(activity, R.id.right2, row2));
        assertEquals(0, tapArrow(activity, R.id.left2, row2));
    }

    @Test
    public void shortChannelListIsLoggedAndAppRuns() throws Exception {
        JSONArray channels = sampleChannels();
        // Removing element 11 leaves the list one channel short. The test expects an
        // IndexOutOfBoundsException logged under PagerView, 8 tiles in the third grid and nothing
        // in the fourth.
        channels.remove(11);
        replaced.put("channels.json", channels.toString().getBytes());
        MainActivity activity = launch();
        waitFor(() -> !ShadowLog.getLogsForTag("PagerView").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PagerView").get(0).throwable instanceof IndexOutOfBoundsException);
        assertEquals(8, grid(activity, R.id.item2).getAdapter().getCount());
        assertNull(grid(activity, R.id.linear_gridview4));
        // The activity keeps running because loadData caught and logged the exception.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownLeavesPageEmpty() throws Exception {
        // With the server stopped, both the ad load and the channel load fail, which gives the two
        // Async warnings waited for below.
        server.stop(0);
        MainActivity activity = launch();
        waitFor(() -> ShadowLog.getLogsForTag("Async").size() == 2);
        for (int id : GRIDS) {
            assertNull(grid(activity, id));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerShowsAdsAndMovesOn() throws Exception {
        MainActivity activity = launchFilled();
        ViewGroup ad = activity.findViewById(R.id.ad);
        // Five children: two pictures, then the title, the points and the new points, in the order
        // setAds inserts them.
        assertEquals(5, ad.getChildCount());
        waitFor(() -> ((ImageView) ad.getChildAt(1)).getDrawable() != null);
        TextView title = (TextView) ad.getChildAt(2);
        ViewGroup newPoints = (ViewGroup) ad.getChildAt(4);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, ad.getChildAt(3).getVisibility());
        assertEquals(View.VISIBLE, newPoints.getVisibility());
        assertEquals(2, newPoints.getChildCount());
        String[] titles = {"Spring fair", "New bus line", "Spring fair"};
        for (int i = 0; i < titles.length; i++) {
            // With two ads the shown picture alternates 0, 1, 0, and each 3000 ms idle triggers
            // one scroll step.
            int shown = i % 2;
            assertEquals(titles[i], title.getText().toString());
            assertEquals(View.VISIBLE, ad.getChildAt(shown).getVisibility());
            assertEquals(View.INVISIBLE, ad.getChildAt(1 - shown).getVisibility());
            assertEquals(Color.WHITE, ((ColorDrawable) newPoints.getChildAt(shown).getBackground()).getColor());
            idleFor(3000);
        }
    }

    @Test
    public void failedAdLoadKeepsBannerDefaults() throws Exception {
        // A 404 and an empty array both end in FAIL, so the banner keeps only the three children
        // its constructor made. The title and the points stay visible and the new points stay
        // hidden. Each round launches a fresh activity.
        for (byte[] ads : new byte[][] {null, "[]".getBytes()}) {
            replaced.put("ad.json", ads);
            ViewGroup ad = launchFilled().findViewById(R.id.ad);
            assertEquals(3, ad.getChildCount());
            assertEquals(View.VISIBLE, ad.getChildAt(0).getVisibility());
            assertEquals(View.VISIBLE, ad.getChildAt(1).getVisibility());
            assertEquals(View.GONE, ad.getChildAt(2).getVisibility());
        }
    }

    @Test
    public void tilesOpenTheirChannelList() throws Exception {
        MainActivity activity = launchFilled();
        // The tile position to click in each grid, paired with the channel name its intent should
        // carry.
        int[] tiles = {0, 8, 7, 1};
        String[] names = {"News", "Services 9", "Leisure 8", "Help"};
        for (int i = 0; i < GRIDS.length; i++) {
            assertEquals(names[i], openedChannel(activity, grid(activity, GRIDS[i]).getChildAt(tiles[i])));
        }
        grid(activity, R.id.linear_gridview1).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Builds the list screen from the very intent the tile sent, so the bean passes through
        // the extra as it would in the app.
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        assertEquals("News", list.getTitle().toString());
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("News 2", list.getListAdapter().getItem(1));
    }

    @Test
    public void spareAdaptersBindTilesAndOpenChannels() throws Exception {
        MainActivity activity = launchFilled();
        OtherView page = activity.page;
        JSONArray channels = sampleChannels();
        FrameLayout parent = new FrameLayout(activity);
        GridView top = grid(activity, R.id.linear_gridview1);
        List<ChannelBean> beans = new ArrayList<>();
        for (int i = 0; i < top.getCount(); i++) {
            beans.add((ChannelBean) top.getItemAtPosition(i));
        }
        // GridAdapter is an inner class, so it is created through the page instance. The 50 passed
        // in ends up as the logo's layout height.
        View tile = page.new GridAdapter<>(activity, beans, 50).getView(2, null, parent);
        assertEquals(50, tile.findViewById(R.id.item_image).getLayoutParams().height);
        assertEquals("Travel", openedChannel(activity, tile));

        tile = page.new GridAdapter4(activity).getView(0, null, parent);
        // getCreatedFromResId shows that this logo comes from a drawable resource, not from the
        // server. Position 0 opens the channel at index 4 of the sample list.
        assertEquals(R.drawable.classify5, shadowOf(logo(tile)).getCreatedFromResId());
        assertEquals(channels.getJSONObject(4).getString("name"), openedChannel(activity, tile));

        int[] images = {R.drawable.classify7, R.drawable.classify8, R.drawable.classify9,
                R.drawable.classify10, R.drawable.classify11, R.drawable.classify12};
        OtherView.GridAdapter5 adapter5 = page.new GridAdapter5(activity);
        for (int n = 0; n < 6; n++) {
            tile = adapter5.getView(n, null, parent);
            assertEquals(images[n], shadowOf(logo(tile)).getCreatedFromResId());
            // The nth tile of GridAdapter5 shows classify(7 + n) and opens the channel at index 6
            // + n of the sample list.
            assertEquals(channels.getJSONObject(6 + n).getString("name"), openedChannel(activity, tile));
        }
    }
}
