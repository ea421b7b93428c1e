/*
 * Lists the choices of one Question, each row showing a choice's ShortChoiceContent. The list is
 * the question's own Choices, read once at construction, and getCount treats a null list as no
 * rows. New rows also look up several views by resource name into fields, which then refer to the
 * most recently inflated row.
 */
package us.quatatia.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.Question;
import us.quatatia.cecommon.data.QuestionChoice;

public class SingleQuestionAnswerAdapter extends BaseAdapter {

    public CalendarView calendarView;

    private Context context;

    private EditText commentEdit;

    private List<QuestionChoice> choices;

    private CheckBox checkBox;

    private GridView optionGrid;
    private GridView optionGrid2;

    private ScrollView scrollView;

    private StackView stackView;

    /**
     * Keeps a reference to question.Choices, so question must not be null. Changes made to that
     * list appear after the list is redrawn.
     */
    public SingleQuestionAnswerAdapter(Context context, Question question) {
        this.context = context;
        choices = question.Choices;
    }

    public QuestionChoice getChoice(int index) {
        return choices.get(index);
    }

    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    public Object getItem(int index) {
        return getChoice(index);
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * The choice text view is looked up on each bind, so new and recycled rows both show the
     * choice at index.
     */
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, AppResources.LayoutRes.gdhkuqolbxsf, null);
            checkBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("tuehmqzrwatj", null, view.getContext().getPackageName()));
            optionGrid = (GridView) view.findViewById(view.getResources().getIdentifier("tdmkpsbzyvdq", null, view.getContext().getPackageName()));
            scrollView = (ScrollView) view.findViewById(view.getResources().getIdentifier("vkopzpkkuyas", null, view.getContext().getPackageName()));
            optionGrid2 = (GridView) view.findViewById(view.getResources().getIdentifier("xxaxrxkfnovg", null, view.getContext().getPackageName()));
            commentEdit = (EditText) view.findViewById(view.getResources().getIdentifier("qsadpyhtppom", null, view.getContext().getPackageName()));
            calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("woboyjgtltyr", null, view.getContext().getPackageName()));
            stackView = (StackView) view.findViewById(view.getResources().getIdentifier("gddvyurlyhoq", null, view.getContext().getPackageName()));
        }
        ((TextView) view.findViewById(AppResources.IdRes.ce_inflater_single_question_answer_item_content)).setText(getChoice(index).ShortChoiceContent);
        return view;
    }

}
