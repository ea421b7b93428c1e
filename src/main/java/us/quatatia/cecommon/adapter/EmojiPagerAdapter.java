/*
 * Spreads a flat list of emoji items across ViewPager pages, each page a grid of 7 columns by 3
 * rows. Items are added with addEmojis. getCount splits them into pages of 20, and instantiateItem
 * builds each page through createPage. createPage pads a short page with empty cells and puts a
 * delete cell in the final slot. Taps go to the EmojiSelectListener set by setListener: the last
 * cell calls onDeleteClicked, and any other cell calls onEmojiSelected.
 */
package us.quatatia.cecommon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.StackView;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.ItemData;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Callback for taps on a page; while no listener is set, taps are ignored.
     */
    public interface EmojiSelectListener {
        void onEmojiSelected(ItemData item);

        void onDeleteClicked();

    }

    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();

    /**
     * createPage overwrites firstGrid, secondGrid and stackView on every call, so they refer to
     * the views of the most recently built page.
     */
    public GridView firstGrid;

    public GridView secondGrid;

    public StackView stackView;

    private Context context;

    private ScrollView firstScroll;

    private ScrollView secondScroll;

    /**
     * 7 per row times 3 rows gives 21 cells per page: 20 emoji slots and one delete cell.
     */
    private final int emojisPerRow = 7;

    private final int rowsPerPage = 3;

    /**
     * Flat list of every emoji item across all pages, in page order.
     */
    private List<ItemData> emojiGroups;
    private List<View> pageViews;
    private EmojiSelectListener listener;

    public EmojiPagerAdapter(Context context) {
        emojiGroups = new ArrayList();
        pageViews = new ArrayList();
        this.context = context;
    }

    /**
     * Builds page number selectedPage from the whole item list and returns the chart_face_gv grid
     * as the page object.
     */
    private View createPage(final int selectedPage, final List<ItemData> pageItems) {
        final View pageView = View.inflate(context, AppResources.LayoutRes.ircaagavexwq, null);
        stackView = (StackView) pageView.findViewById(pageView.getResources().getIdentifier("ieascnnwenar", null, pageView.getContext().getPackageName()));
        firstGrid = (GridView) pageView.findViewById(pageView.getResources().getIdentifier("bwpyrgdrzylu", null, pageView.getContext().getPackageName()));
        secondGrid = (GridView) pageView.findViewById(pageView.getResources().getIdentifier("vxfbsthqbjvg", null, pageView.getContext().getPackageName()));
        firstScroll = (ScrollView) pageView.findViewById(pageView.getResources().getIdentifier("svvksnmjrohx", null, pageView.getContext().getPackageName()));
        secondScroll = (ScrollView)pageView.findViewById(pageView.getResources().getIdentifier("tbggsdxgoojr", null, pageView.getContext().getPackageName()));
        final GridView grid =  (GridView)pageView.findViewById(AppResources.IdRes.chart_face_gv);
        // each page holds one cell less than the grid size; the last cell is the delete button
        final List tempEmogiList = new ArrayList();
        // Takes the slice from selectedPage*20 up to min((selectedPage+1)*20, size). For example,
        // with 45 items, page 2 gives subList(40, 45), which holds five items.
        tempEmogiList.addAll(pageItems.subList(selectedPage * (emojisPerRow * rowsPerPage - 1), (selectedPage + 1) * (emojisPerRow * rowsPerPage - 1) > pageItems.size() ? pageItems.size() : (selectedPage + 1) * (emojisPerRow * rowsPerPage - 1)));
        // Pads a short page with null entries up to 20, so the delete cell always lands at index
        // 20. In the 45-item example, 15 nulls are added.
        if (tempEmogiList.size() < emojisPerRow * rowsPerPage - 1) {
            for (int i = tempEmogiList.size(); i < emojisPerRow * rowsPerPage - 1; i++)
                tempEmogiList.add(null);
        }
        // The delete cell has only ResId set; the grid adapter shows it from that resource because
        // it is the last entry.
        ItemData tempItem = new ItemData();
        tempItem.ResId = AppResources.DrawableRes.afjvydftzeqc;
        tempEmogiList.add(tempItem);
        grid.setAdapter(new EmojiGridAdapter(tempEmogiList, context));
        grid.setNumColumns(emojisPerRow);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // Index 20 is the delete cell. Null padding cells still reach onEmojiSelected,
                // with a null item.
                if (position == emojisPerRow * rowsPerPage - 1) {
                    if (listener != null) {
                        listener.onDeleteClicked();
                    }
                } else if (listener != null) {
                    listener.onEmojiSelected((ItemData) tempEmogiList.get(position));
                }
            }

        });
        // Recorded here so destroyItem can remove it later. The same object is the page key
        // compared in isViewFromObject.
        pageViews.add(grid);
        return grid;
    }

    /**
     * Ceiling division by 20: 40 items give 2 pages, 41 give 3, and an empty list gives 0.
     */
    private int countPages(List<ItemData> emojiGroup) {
        int emojiCount = emojiGroup.size();
        int deltaCount = 0;
        if (emojiCount % (emojisPerRow * rowsPerPage - 1) != 0) {
            deltaCount = 1;
        }
        return emojiCount / (emojisPerRow * rowsPerPage - 1) + deltaCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View pageView = createPage(position, emojiGroups);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return countPages(emojiGroups);
    }

    /**
     * Doesn't notify the pager, so the page count changes on screen only after
     * notifyDataSetChanged.
     */
    public void addEmojis(List<ItemData> emojiGroup) {
        emojiGroups.addAll(emojiGroup);
    }

    /**
     * Setting a listener also runs updateSelection and UserProfileUtils.updateCounters every time.
     */
    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
        updateSelection();
        UserProfileUtils.updateCounters();
    }

    public void updateSelection() {
        // Until createPage has run, stackView is null and nothing happens.
        if (stackView != null){
            firstGrid.setActivated(true);
        }
    }

    private class EmojiGridAdapter extends BaseAdapter {

        private Context context;
        private List<ItemData> emojis;

        public EmojiGridAdapter(List<ItemData> emojis, Context context) {
            this.emojis = emojis;
            this.context = context;
        }

        public int getCount() {
            return emojis.size();
        }

        public ItemData getEmoji(int index) {
            return emojis.get(index);
        }

        public Object getItem(int index) {
            return getEmoji(index);
        }

        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses convertView, keeping its holder in the view tag. Null padding cells get no image
         * set.
         */
        public View getView(int index, View convertView, ViewGroup parent) {
            EmojiViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new EmojiViewHolder();
                convertView = View.inflate(context, AppResources.LayoutRes.ujdkaksipytp, null);
                viewHolder.emojiView = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_chat_emoji_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EmojiViewHolder) convertView.getTag();
            }
            ItemData emoji = getEmoji(index);
            if (emoji != null) {
                // Loads each non-null cell's image by Url. For the last cell, the ResId set right
                // after shows the delete drawable.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getEmoji(index).Url, viewHolder.emojiView, DisplayOptions.plainOptions);
                if (index == emojis.size() - 1) {
                    viewHolder.emojiView.setImageResource(getEmoji(index).ResId);
                }
            }
            return convertView;
        }

        class EmojiViewHolder {

            ImageView emojiView;
        }
    }

}
