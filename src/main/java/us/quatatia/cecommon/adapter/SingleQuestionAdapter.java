/*
 * Shows the default question list from QuestionDb as single-choice rows and tracks which row the
 * user tapped. getView sets each row's title and picks its background from selectedPosition. A tap
 * sets the selected flag and the position, gives the selectedView supplied from outside another
 * background, and redraws the list so only the tapped row is highlighted. Callers read the choice
 * through getSelectedPosition and isSelected.
 */
package us.quatatia.cecommon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.messagecache.QuestionDb;
import us.quatatia.cecommon.utils.StringUtils;

public class SingleQuestionAdapter extends BaseAdapter {

    /**
     * The public view fields are reassigned from each newly inflated row, so they belong to the
     * last row created.
     */
    public EditText answerEdit;

    public EditText remarkEdit;

    public ImageButton clearButton;

    public Button submitButton;

    private Context context;

    private ScrollView scrollView;

    private GridView gridView2;

    private GridView gridView;

    private List<Question> questions;

    /**
     * -1 means nothing has been chosen yet; getSelectedPosition reports it as 0.
     */
    private int selectedPosition = -1;

    /**
     * Supplied from outside through setSelectedView; each row tap sets its background to
     * hchramxnurio.
     */
    private View selectedView;

    private boolean selected = false;

    private VideoView videoView;

    public SingleQuestionAdapter(Context context) {
        this.context = context;
        // Loaded once at construction; getCount treats a null result as zero rows.
        questions = QuestionDb.getDefaultQuestions();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedView(View view) {
        selectedView = view;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Falls back to the first question when nothing is chosen, so -1 never reaches callers.
     * isSelected tells a real choice of row 0 from this default.
     */
    public int getSelectedPosition() {
        return selectedPosition == -1 ? 0 : selectedPosition;
    }

    public Question getQuestion(int index) {
        return questions.get(index);
    }

    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    public Object getItem(int index) {
        return getQuestion(index);
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * Inflation and the identifier lookups happen only for a new row; recycled rows are rebound
     * below.
     */
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context,AppResources.LayoutRes.dvydrqnhsbpq,null);
            videoView = (VideoView) view.findViewById(view.getResources().getIdentifier("karjgbtpfiof", null, view.getContext().getPackageName()));
            gridView = (GridView) view.findViewById(view.getResources().getIdentifier("wgpjbkzelbuw", null, view.getContext().getPackageName()));
            answerEdit = (EditText) view.findViewById(view.getResources().getIdentifier("owkixbnkoapc", null, view.getContext().getPackageName()));
            remarkEdit = (EditText) view.findViewById(view.getResources().getIdentifier("xkztyngryqvm", null, view.getContext().getPackageName()));
            clearButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("euykgtcwbqfl", null, view.getContext().getPackageName()));
            gridView2 = (GridView) view.findViewById(view.getResources().getIdentifier("nrfqvntvqypo", null, view.getContext().getPackageName()));
            submitButton = (Button) view.findViewById(view.getResources().getIdentifier("ljxwwttnjtzj", null, view.getContext().getPackageName()));
            scrollView = (ScrollView) view.findViewById(view.getResources().getIdentifier("xlqifjxhdhme", null, view.getContext().getPackageName()));
        }

        TextView contentView = (TextView) view.findViewById(AppResources.IdRes.ce_inflater_single_question_item_content);
        contentView.setText(getQuestion(index).QuestionTitle);
        // Only the row at selectedPosition gets tmmjnxzoxxkg. Every other row is reset to
        // ltayysnvxvra, because a recycled view may still carry the highlight.
        if(selectedPosition == index) {
            contentView.setBackgroundResource(AppResources.DrawableRes.tmmjnxzoxxkg);
        } else {
            contentView.setBackgroundResource(AppResources.DrawableRes.ltayysnvxvra);
        }
        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
        }

        // A new listener is set on every bind because it captures index, so a recycled row reports
        // its current position, not the one it was created for.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Logs the tapped title; both the tag and the prefix are literals with an app
                // string's text removed.
                Log.d("SingleQuesti~14on".replace(StringUtils.getAppString(AppResources.StringRes.vtsfvxvyyuwr),""), "humans,Title: ".replace(StringUtils.getAppString(AppResources.StringRes.xoddlaxlhlmx),"") + getQuestion(index).QuestionTitle);
                setSelected(true);
                setSelectedPosition(index);
                if (selectedView != null) {
                    selectedView.setBackgroundResource(AppResources.DrawableRes.hchramxnurio);
                }
                // Redraws all rows so the earlier selection loses its highlight and the tapped row
                // gains it.
                notifyDataSetChanged();
            }
        });
        return view;
    }

}
