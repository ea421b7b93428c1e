/*
 * Drives RecommendUserAdapter's list operations with shows that differ only in UserId and checks
 * the count and the position lookups after each change.
 */
package us.quatatia.apk.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import us.quatatia.cecommon.data.BodyShow;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendUserAdapterTest {

    private static BodyShow show(long userId) {
        BodyShow s = new BodyShow();
        s.UserId = userId;
        return s;
    }

    @Test
    public void recommendedShowsAppendReplaceFindAndRemove() {
        // The adapter is given null here, so these list operations are expected to run with no
        // argument behind it.
        RecommendUserAdapter adapter = new RecommendUserAdapter(null);
        // true replaces the list and false appends to it, so the count becomes 3 + 1 = 4; the
        // repeated user 2 is kept.
        adapter.updateList(Arrays.asList(show(1), show(2), show(2)), true);
        adapter.updateList(Collections.singletonList(show(5)), false);
        assertEquals(4, adapter.getItemCount());
        // indexOfUser gives the first match: index 1, not 2.
        assertEquals(1, adapter.indexOfUser(2));
        adapter.removeAt(1);
        // Removing index 1 moves the second show of user 2 down into index 1; a user that is
        // absent gives -1.
        assertEquals(1, adapter.indexOfUser(2));
        assertEquals(-1, adapter.indexOfUser(7));
        adapter.updateList(Collections.singletonList(show(5)), true);
        assertEquals(1, adapter.getItemCount());
    }
}
