/*
 * Builds FlowLayouts of text tags capped at two selections and checks how clicks and the adapter's
 * preset selection change the selected set, the tags' selected state and the listener calls. Every
 * layout comes from layoutWithTags, and the tests reach its tags through getChildAt, so the
 * adapter must create the tag views as soon as it is set.
 */
package us.quatatia.cecommon.customview.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.quatatia.cecommon.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    /** Capped at two by the layout's max_select, as the label screen caps its groups. */
    private FlowLayout layoutWithTags(String... tags) {
        // The cap arrives through an attribute set at construction, as it would from XML.
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.max_select, "2").build());
        // Each tag becomes a plain TextView; the tests click these children straight after, with
        // no layout pass.
        layout.setAdapter(new TagAdapter<String>(Arrays.asList(tags)) {
            @Override
            public View getView(FlowView parent, int position, String text) {
                TextView view = new TextView(parent.getContext());
                view.setText(text);
                return view;
            }
        });
        return layout;
    }

    @Test
    public void clicksSelectAndUnselectTagsUpToTheMaximum() {
        FlowLayout layout = layoutWithTags("kind", "calm", "funny");
        final List<Set<Integer>> selections = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();
        layout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectList) {
                selections.add(selectList);
            }
        });
        layout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowView parent) {
                clicked.add(position);
                // The click listener returns false and selection still follows, so both listeners
                // see each accepted click.
                return false;
            }
        });
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        // This third click meets the cap of two: tag 1 stays unselected and no selection event
        // fires, yet the click listener still records it.
        layout.getChildAt(1).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), layout.getSelectedList());
        assertFalse(layout.getChildAt(1).isSelected());
        assertEquals(Arrays.asList(0, 2, 1), clicked);
        // One event for each accepted click, on 0 and on 2; the refused click on 1 adds none.
        assertEquals(2, selections.size());

        layout.getChildAt(0).performClick();
        // A click on a selected tag unselects it, leaving only 2 and clearing that view's selected
        // state.
        assertEquals(new HashSet<>(Arrays.asList(2)), layout.getSelectedList());
        assertFalse(layout.getChildAt(0).isSelected());
    }

    @Test
    public void theAdapterPreselectsTags() {
        FlowLayout layout = layoutWithTags("kind", "calm", "funny");
        // A selection set through the adapter shows in the layout's set and the child's state
        // without any click.
        layout.getAdapter().setSelectedList(new HashSet<>(Arrays.asList(1)));
        assertEquals(new HashSet<>(Arrays.asList(1)), layout.getSelectedList());
        assertTrue(layout.getChildAt(1).isSelected());
        // Clearing the returned set leaves the next call's size at 1, so getSelectedList gives a
        // set that is not the layout's own.
        layout.getSelectedList().clear();
        assertEquals(1, layout.getSelectedList().size());
    }
}
