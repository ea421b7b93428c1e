/*
 * Lets the user choose labels from two grids, starting from a list passed in the launch intent,
 * and returns the chosen list to the caller. onCreate copies the incoming list into
 * selectedLabels, wires cancel and confirm, and fills each grid from its own option list, with
 * this activity handling clicks on both grids. onItemClick toggles the tapped cell and keeps
 * selectedLabels in step with the highlighted cells. A new label is refused once six are already
 * selected.
 */
package us.quatatia.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.adapter.LabelAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.ExpandableGridView;
import us.quatatia.cecommon.utils.Pair;
import us.quatatia.cecommon.utils.ProfileOptions;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * A page that shows the grid of labels.
 */
public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * The key is the literal with an app string resource removed, worked out at class load, so
     * callers must use this constant and not retype a literal.
     */
    public static final String EXTRA_LABELS = "ExtraLabelU.S.s".replace(StringUtils.getAppString(AppResources.StringRes.dzflpjjlgwfg), "");
    public static final String EXTRA_RESULT_LABELS = "labecreatesl".replace(StringUtils.getAppString(AppResources.StringRes.stdtbplifwoe), "");
    private static final String TAG = LabelSelectActivity.class.getSimpleName();
    private ImageButton backButton;

    public ScrollView scrollView;
    public CheckBox checkBox;
    public CalendarView calendarView;
    /**
     * Fires a long click on calendarView, but only when checkBox was found in the layout.
     */
    public void performCalendarLongClick() {
        if(checkBox != null) {
            calendarView.performLongClick();
        }
    }

    /**
     * The working selection in tap order, seeded from EXTRA_LABELS; confirm returns exactly this
     * list.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.wdjelrgiffds);
        // These views are looked up by resource name at runtime and may be null when the layout
        // lacks them, which is why the helper methods check for null first.
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("amfljstaernu", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("pkwsashggzza", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("bnqzeexzjcsj", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("umbokrspzwps", null, getPackageName()));

        // Null when the caller passed no labels; the same possibly-null list is also handed to
        // both adapters below.
        ArrayList<String> labelList = getIntent().getStringArrayListExtra(EXTRA_LABELS);
        if(labelList != null) {
            selectedLabels.addAll(labelList);
        }

        // Cancel finishes without calling setResult, so the caller sees RESULT_CANCELED and gets
        // no labels.
        findView(AppResources.IdRes.f_include_intercept_labels_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findView(AppResources.IdRes.f_include_intercept_label_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(EXTRA_RESULT_LABELS, selectedLabels);

                // The result code is 9, not RESULT_OK, so the caller must check for 9 to read
                // EXTRA_RESULT_LABELS.
                setResult(9, intent);
                finish();
            }
        });

        ExpandableGridView characterListView = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_character_list);
        characterListView.setOnItemClickListener(this);

        ExpandableGridView bodyDescriptionListView = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_body_description_list);
        bodyDescriptionListView.setOnItemClickListener(this);

        // Both grids share this one click handler, so a label key that appears in both lists
        // counts once in selectedLabels.
        LabelAdapter adapter = new LabelAdapter(this, false, labelList);
        adapter.addLabels(Pair.keysOf(ProfileOptions.getLabelOptionsByGender()));
        characterListView.setAdapter(adapter);

        LabelAdapter altAdapter = new LabelAdapter(this, false, labelList);
        altAdapter.addLabels(Pair.keysOf(ProfileOptions.getAltLabelOptionsByGender()));
        bodyDescriptionListView.setAdapter(altAdapter);
    }

    // Toggles the tapped label; the view's tag holds its current background resource.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This assumes every grid cell is a TextView whose tag holds an Integer drawable id; other
        // views would make these casts throw.
        String key = ((TextView)view).getText().toString();

        performCalendarLongClick();
        int bg = (Integer)view.getTag();
        performCalendarLongClick();
        ProfileOptions.bumpCounter();

        // The selected drawable means the cell is on: switch it to the other drawable and drop the
        // key. Any other tag value counts as off.
        if (bg == AppResources.DrawableRes.eezwgwiyojcl) {
            view.setBackgroundResource(AppResources.DrawableRes.wmtvzwyannqt);
            view.setTag(AppResources.DrawableRes.wmtvzwyannqt);
            if(selectedLabels.contains(key)) {
                selectedLabels.remove(key);
            }
        }else {
            // If the key is already selected, for example from the other grid, the tap is ignored
            // and the cell stays unhighlighted.
            if(selectedLabels.contains(key))
                return;
            // With six labels selected, tapping a seventh shows a toast and changes nothing; the
            // cell keeps its off drawable.
            if(selectedLabels.size() >= 6){// limit 6 items
                showToastResId(AppResources.StringRes.hkrcuiqdkwgd);
                return ;
            }
            selectedLabels.add(key);
            view.setBackgroundResource(AppResources.DrawableRes.eezwgwiyojcl);
            view.setTag(AppResources.DrawableRes.eezwgwiyojcl);
        }
    }
}
