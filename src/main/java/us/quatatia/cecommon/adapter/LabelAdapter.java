/*
 * Lists string labels in an AdapterView, each row a text view whose background shows whether its
 * label is selected. Labels arrive through addLabels. The selection is a copy of the list passed
 * to the constructor, and this adapter never changes it. In read-only mode every row gets the same
 * background. Otherwise a row gets one of two colours depending on whether its label is in the
 * selection, and that colour resource is also stored in the view's tag.
 */
package us.quatatia.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;

public class LabelAdapter extends BaseAdapter {

    private CheckBox selectBox;

    private StackView listStack;

    private List<String> items;

    private Context context;

    private boolean readOnly;

    /**
     * These public view fields, like selectBox and listStack, are set again from each newly
     * inflated row, so they point at the last row created, not at a given position.
     */
    public TextView label;

    public VideoView videoView;

    public CheckBox checkBox;

    public CalendarView dateView;

    public CalendarView secondDateView;

    public ImageButton imageButton;

    public StackView stackView;

    ArrayList<String> selectedItems;

    /**
     * The caller's list is copied, so later changes to it are not seen here; null means nothing is
     * selected.
     */
    public LabelAdapter(Context context, boolean readOnly, ArrayList<String> selectedItems) {

        items = new ArrayList();
        this.selectedItems = new ArrayList();
        this.context = context;
        this.readOnly = readOnly;
        if (selectedItems != null)
            this.selectedItems.addAll(selectedItems);
    }

    public String getLabel(int index) {
        return items.get(index);
    }

    public void refreshLayout() {
        if(listStack != null){
        }
    }

    /**
     * Observers are not notified, so the AdapterView shows the new labels only after
     * notifyDataSetChanged.
     */
    public void addLabels(List<String> labels) {
        items.addAll(labels);
        refreshLayout();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return getLabel(index);
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * The identifier lookups run only when a new row is inflated; a recycled row goes straight to
     * binding.
     */
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context,AppResources.LayoutRes.crkieglysuoa,null);
            label =  (TextView) view.findViewById(view.getResources().getIdentifier("mbawccdgzijh", null, view.getContext().getPackageName()));
            selectBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("jklbxecrnszb", null, view.getContext().getPackageName()));
            dateView = (CalendarView) view.findViewById(view.getResources().getIdentifier("pttmhjckwmsp", null, view.getContext().getPackageName()));
            checkBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("odogjxzucrvi", null, view.getContext().getPackageName()));
            secondDateView = (CalendarView) view.findViewById(view.getResources().getIdentifier("skluvvpneugw", null, view.getContext().getPackageName()));
            videoView = (VideoView) view.findViewById(view.getResources().getIdentifier("mwofnwqqaxyd", null, view.getContext().getPackageName()));

            stackView = (StackView) view.findViewById(view.getResources().getIdentifier("sseappolyhzr", null, view.getContext().getPackageName()));
            listStack = (StackView) view.findViewById(view.getResources().getIdentifier("gctaeqnvllle", null, view.getContext().getPackageName()));
            imageButton =  (ImageButton) view.findViewById(view.getResources().getIdentifier("nnaumikubdeb", null, view.getContext().getPackageName()));
        }
        String item = getLabel(index);
        // Looked up on every call rather than cached, so a recycled row binds its own text view.
        TextView labelTextView = (TextView) view.findViewById(AppResources.IdRes.ce_inflater_label_item_view);
        // Read-only rows always get the eezwgwiyojcl background and set no tag.
        if (readOnly) {
            labelTextView.setBackgroundResource(AppResources.ColorRes.eezwgwiyojcl);
            labelTextView.setText(item);
        } else {
            if (selectedItems.contains(item)) {
                labelTextView.setBackgroundResource(AppResources.ColorRes.eezwgwiyojcl);
                // The tag holds the background colour resource, so the row's selected state can be
                // read back from the view.
                labelTextView.setTag(AppResources.ColorRes.eezwgwiyojcl);
            } else {
                labelTextView.setBackgroundResource(AppResources.ColorRes.wmtvzwyannqt);
                labelTextView.setTag(AppResources.ColorRes.wmtvzwyannqt);
            }
            labelTextView.setText(item);
        }
        return view;
    }

}
