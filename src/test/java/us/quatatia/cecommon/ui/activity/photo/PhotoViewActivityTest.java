/*
 * Checks that the pager adapter of PhotoViewActivity takes a page view out of its container in
 * destroyItem.
 */
package us.quatatia.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewActivityTest {

    /** A page that leaves the pager is taken out of it, so paging through does not pile up views. */
    @Test
    public void aDestroyedPageLeavesThePager() {
        Application app = RuntimeEnvironment.getApplication();
        // Two paths are given; the test destroys only position 0 and never instantiates a page
        // through the adapter.
        PhotoViewActivity.PhotoPagerAdapter adapter =
                new PhotoViewActivity.PhotoPagerAdapter(app, Arrays.asList("/a.jpg", "/b.jpg"));
        // destroyItem takes any ViewGroup, so a plain FrameLayout serves as container and the page
        // is added by hand.
        FrameLayout pager = new FrameLayout(app);
        View page = new View(app);
        pager.addView(page);
        adapter.destroyItem(pager, 0, page);
        assertEquals(0, pager.getChildCount());
    }
}
