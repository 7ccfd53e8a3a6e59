/*
 * Builds a paged screen of channel shortcuts: an auto-scrolling ad banner at the top, then several
 * image grids filled from one channel list. initView inflates the layout, wires the four arrow
 * images to onClick and starts the ad load, while onDataAttached later stores the channel list in
 * channelBeans and builds each grid from fixed positions in it. The adapters share one view-holder
 * pattern and, on a tap, open the bound channel through Skip.skipToListActivity. Two grids are
 * sized from the screen width, and the arrow handlers step their scroll views by multiples of that
 * same cell width, so every arrow target is 0 until onDataAttached has set the widths.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.yongchuanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.PagerView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;

import zmj.view.MyImageView;

public class OtherView extends PagerView {
    /**
     * Whole channel list from the last onDataAttached; GridAdapter4 and GridAdapter5 read it
     * lazily in getItem, so they fail if used before data arrives.
     */
    private List<ChannelBean> channelBeans;
    private ADLayout adLayout;
    private LinearLayout item1;
    private LinearLayout item2;
    private ImageView left1;
    private ImageView right1;
    private ImageView left2;
    private ImageView right2;
    private MyGridView gridview1;
    private MyGridView gridview2;
    private MyGridView gridview3;
    private MyGridView gridview4;
    private GridAdapter0 gridAdapter0;
    private GridAdapter4 gridAdapter4;
    private GridAdapter5 gridAdapter5;

    private HorizontalScrollView scrollView1;
    private HorizontalScrollView scrollView2;
    private int item1view;
    private LinearLayout linear_gridview1;
    private LinearLayout linear_gridview2;
    private LinearLayout linear_gridview3;
    private LinearLayout linear_gridview4;
    private MyGridView gv_normal1;
    private MyGridView gv_normal2;
    /**
     * Cell width of the first scrolling grid, set in onDataAttached and reused by onClick as the
     * scroll step for scrollView1; 0 until then.
     */
    private int itemwidth;
    /**
     * Same value as itemwidth, kept separately as the step for the second grid and scrollView2.
     */
    private int itemwidth2;

    public OtherView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // mContainer must be assigned before any findViewById below, since every lookup goes
        // through it.
        mContainer = inflate(R.layout.other_layout, null);

        adLayout = mContainer.findViewById(R.id.ad);
        linear_gridview1 = mContainer.findViewById(R.id.linear_gridview1);
        linear_gridview2 = mContainer.findViewById(R.id.linear_gridview2);
        linear_gridview3 = mContainer.findViewById(R.id.linear_gridview3);
        linear_gridview4 = mContainer.findViewById(R.id.linear_gridview4);

        // Both outer grid containers are resized here, before data arrives, so the grids added
        // later in onDataAttached fill a box of the resized size.
        UIResize.setLinearResizeUINew2(linear_gridview1, 640, 344);
        UIResize.setLinearResizeUINew2(linear_gridview4, 640, 175);

        left1 = mContainer.findViewById(R.id.left1);
        right1 = mContainer.findViewById(R.id.right1);
        left2 = mContainer.findViewById(R.id.left2);
        right2 = mContainer.findViewById(R.id.right2);
        // All four arrows route to this view's onClick, which tells them apart by view id.
        left1.setOnClickListener(this);
        right1.setOnClickListener(this);
        left2.setOnClickListener(this);
        right2.setOnClickListener(this);

        scrollView1 = mContainer.findViewById(R.id.hor1);
        scrollView2 = mContainer.findViewById(R.id.hor2);

        // Returning false lets the scroll view keep its own touch handling; the switch branches do
        // nothing, so dragging still scrolls normally.
        scrollView1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }
        });


        // Same as above: returning false leaves horizontal dragging to the scroll view.
        scrollView2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        item1 = mContainer.findViewById(R.id.item1);
        item2 = mContainer.findViewById(R.id.item2);

        // Any exception from starting the ad load is printed and swallowed, so the rest of
        // initialization is not aborted by a failed banner.
        try {
            typeAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
    }

    public View typeAD() throws Exception {
        // The banner styling in the callback runs only on a SUCCESS result; on any other status
        // the ad layout is left as the task configured it.
        mCommonAsyncTask.taskInitAD(adLayout, null,
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {
                    @Override
                    public void onResult(
                            AsyncResult.ResultType status,
                            AsyncResult<ADBean> result,
                            Async.LoadedFrom loadedFrom) {
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            adLayout.hideTitle();
                            adLayout.hidePoint();
                            adLayout.openAutoScroll();
                            adLayout.newPointShow();
                        }
                    }
                });
        // Returns the same adLayout field that was found in initView, not a newly built view.
        return adLayout;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        // Expects at least 12 channels: indices 0-7, 8, 9 and 10-11 are read below, and a shorter
        // list throws IndexOutOfBoundsException from get or subList before any later grid is
        // added.
        channelBeans = (List<ChannelBean>) result.list;

        // Channel 8's child list feeds the first horizontal grid and must hold at least 9 entries,
        // since subList(0,9) is taken from it.
        ChannelBean cb1 = channelBeans.get(8);
        List<ChannelBean> cb1s = cb1.getSon();

        // Channel 9's child list feeds the second horizontal grid and must hold at least 8
        // entries.
        ChannelBean cb2 = channelBeans.get(9);
        List<ChannelBean> cb2s = cb2.getSon();

        // Each call appends new grids to the containers without clearing them, so a second
        // onDataAttached adds a second copy of every grid.
        View view0 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gv_normal = view0.findViewById(R.id.gv_normal);
        // An empty BitmapDrawable as selector removes the default pressed/selected highlight from
        // the grid cells.
        gv_normal.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_normal.setNumColumns(4);
        // Top grid: channels 0-7 in four columns, so with 8 items it lays out as two rows of four.
        gv_normal.setAdapter(new GridAdapter0(mContext, channelBeans.subList(0, 8)));
        linear_gridview1.addView(view0);

        // Integer math multiplies before dividing, so nothing truncates to 0 early: with sWidth
        // 720, 720*10 = 7200 and 7200/44 = 163, giving cells of 163 px, about four and a half per
        // screen width.
        itemwidth = StaticConstant.sWidth * 10/44;
        gv_normal1 = new MyGridView(mContext);
        gv_normal1.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_normal1.setNumColumns(GridView.AUTO_FIT);
        gv_normal1.setColumnWidth(itemwidth);
        // Width is exactly nine cells, so with AUTO_FIT and column width itemwidth the nine child
        // channels can sit in one row; at 163 px that is 1467 px, wider than the screen, which the
        // arrow buttons scroll through.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemwidth * 9, ViewGroup.LayoutParams.FILL_PARENT);
        gv_normal1.setLayoutParams(params);
        gv_normal1.setAdapter(new GridAdapter1(mContext, cb1s.subList(0,9)));
        item1.addView(gv_normal1);


        itemwidth2 = StaticConstant.sWidth * 10/44;
        gv_normal2 = new MyGridView(mContext);
        gv_normal2.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_normal2.setNumColumns(GridView.AUTO_FIT);
        gv_normal2.setColumnWidth(itemwidth2);
        // Eight cells wide for the eight child channels of channel 9, using the same cell width.
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(itemwidth2 * 8, ViewGroup.LayoutParams.FILL_PARENT);
        gv_normal2.setLayoutParams(params2);
        gv_normal2.setAdapter(new GridAdapter2(mContext, cb2s.subList(0,8)));
        item2.addView(gv_normal2);

        View view1 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gv_normal3 = view1.findViewById(R.id.gv_normal);
        gv_normal3.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_normal3.setNumColumns(2);
        // Bottom grid: channels 10 and 11 side by side in two columns.
        gv_normal3.setAdapter(new GridAdapter3(mContext, channelBeans.subList(10,12)));
        linear_gridview4.addView(view1);

    }

    /**
     * Generic adapter whose image height is fixed per instance, applied once when a cell view is
     * first inflated.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int height;

        public GridAdapter(Context context, List<T> list, int height) {
            super(context, list);
            inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // Only the height is overridden; the width stays whatever multi_item's layout
                // gives the image.
                params.height = height;
                holder.imageView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo());
            // The click listener is replaced on every bind so a recycled view opens the channel at
            // its current position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }


    /**
     * Plain BaseAdapter over a caller-supplied list; getCount and getItem go straight to that
     * list, so it serves the top eight-channel grid.
     */
    public class GridAdapter0 extends BaseAdapter {
        /**
         * The empty ArrayList default is replaced by the constructor argument, so the adapter
         * holds the caller's list itself.
         */
        private List<ChannelBean> list=new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public GridAdapter0(Context context, List<ChannelBean> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return  list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            // Resizing runs on every bind, not just on inflation, so recycled cells are resized
            // again each time.
            UIResize.setLinearResizeUINew2(holder.imageView, 147, 158);
            holder.imageView.setImageURL(list.get(position).getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = list.get(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }

    /**
     * Used for the nine-cell horizontal grid; its items come from TsouAdapter's list, read through
     * getItem.
     */
    public class GridAdapter1<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter1(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);

                // Unlike GridAdapter0, the resize happens only when the cell is first inflated;
                // recycled cells keep the size they already have.
                UIResize.setLinearResizeUINew2(holder.imageView, 147, 153);

                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }


    /**
     * Used for the eight-cell horizontal grid, with a slightly smaller resize than GridAdapter1.
     */
    public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter2(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);

                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo());

            // Resize happens on every bind, after the image URL is set.
            UIResize.setLinearResizeUINew2(holder.imageView, 146, 150);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }


    /**
     * Used for the bottom two-column grid; its wider resize (295 by 122) gives wide, short cells
     * compared with the other grids.
     */
    public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter3(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);


                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo());
            UIResize.setLinearResizeUINew2(holder.imageView, 295, 122);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }


    /**
     * Single-cell adapter: getCount is fixed at 1, and the one cell maps to channel 4 of
     * channelBeans with a bundled image rather than a logo URL.
     */
    public class GridAdapter4 extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        /**
         * Indexed by position, so its length must match getCount (1).
         */
        private int[] imageIds = {R.drawable.classify5};

        public GridAdapter4(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public ChannelBean getItem(int position) {
            // subList(4,5).get(position) with position 0 returns channelBeans.get(4); any other
            // position throws.
            return channelBeans.subList(4, 5).get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify5));

            UIResize.setLinearResizeUINew2(holder.imageView, 415, 180);
            // The image comes from the resource table by position, so this cell does not depend on
            // the channel's logo.
            holder.imageView.setImageResource(imageIds[position]);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }


    /**
     * Six-cell adapter pairing fixed bundled images with channels 6 through 11 of channelBeans.
     */
    public class GridAdapter5 extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        /**
         * Parallel to getItem: entry p is shown for channel 6+p, so its six entries must stay in
         * step with getCount.
         */
        private int[] imageIds = {R.drawable.classify7, zmj.view.R.drawable.classify8, R.drawable.classify9, R.drawable.classify10, R.drawable.classify11,R.drawable.classify12};

        public GridAdapter5(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public ChannelBean getItem(int position) {
            // Maps position p to channel 6+p; for example position 2 returns channelBeans.get(8),
            // shown with classify9.
            return channelBeans.subList(6, 12).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = convertView.findViewById(zmj.view.R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify7));
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, zmj.view.R.drawable.classify8));
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify9));
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify10));
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify11));
            holder.imageView.setImageDrawable(Utils.getOptionsDrawable(mContext, R.drawable.classify12));
            UIResize.setLinearResizeUINew2(holder.imageView, 207, 179);
            // imageIds[position] picks the picture per cell; positions outside 0-5 would throw
            // ArrayIndexOutOfBoundsException.
            holder.imageView.setImageResource(imageIds[position]);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }

    /**
     * Holder cached in each cell view's tag; the adapters here assign only imageView.
     */
    class HolderView {
        TextView tvView1;
        TextView tvView2;
        MyImageView imageView;
        LinearLayout bg_box;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                // scrollView1 step left: a position from just past one cell up to five cells snaps
                // to one cell; with itemwidth 163, scrollX 300 goes to 163.
                if (scrollView1.getScrollX() > itemwidth && scrollView1.getScrollX() <=itemwidth*5) {
                    scrollView1.smoothScrollTo(itemwidth, 0);
                }
                // A position within the first cell snaps fully left; with itemwidth 163, scrollX
                // 100 goes to 0.
                if (scrollView1.getScrollX() >= 0 && scrollView1.getScrollX() <= itemwidth) {
                    scrollView1.smoothScrollTo(0, 0);
                }
                break;
            case R.id.right1:
                // Step right from anywhere before four cells jumps to four cells; with itemwidth
                // 163, scrollX 0 goes to 652.
                if (scrollView1.getScrollX() >= 0 && scrollView1.getScrollX() < itemwidth*4) {
                    scrollView1.smoothScrollTo(itemwidth*4, 0);
                }

                // From four up to five cells the target is five cells; with itemwidth 163, scrollX
                // 652 goes to 815, and positions past 815 are left alone.
                if (scrollView1.getScrollX() >= itemwidth*4 && scrollView1.getScrollX() <= itemwidth*5) {
                    scrollView1.smoothScrollTo(itemwidth*5, 0);
                }
                break;
            case R.id.left2:
                // Together with the next check, every non-negative scroll position of scrollView2
                // ends up scrolling to 0, so left2 always returns to the start.
                if (scrollView2.getScrollX() >= itemwidth2*4) {
                    scrollView2.smoothScrollTo(0, 0);
                }
                if (scrollView2.getScrollX() >= 0 && scrollView2.getScrollX() < itemwidth2*4) {
                    scrollView2.smoothScrollTo(0, 0);
                }
                break;
            case R.id.right2:
                // Before four cells, right2 jumps to four cells (652 px at itemwidth2 163); from
                // four cells on it does nothing.
                if (scrollView2.getScrollX() >= 0 && scrollView2.getScrollX() < itemwidth2*4) {
                    scrollView2.smoothScrollTo(itemwidth2*4, 0);
                }
                break;

            default:
                break;
        }
    }

}
