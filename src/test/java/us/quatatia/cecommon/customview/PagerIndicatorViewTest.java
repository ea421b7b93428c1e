/*
 * Checks that PagerIndicatorView can be given pagers again and again, keeping one child per page
 * of the latest pager's adapter, even when the earlier pager's current page lies past the new
 * pager's end.
 */
package us.quatatia.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerIndicatorViewTest {

    @Test
    public void aPagerCanBeSetAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PagerIndicatorView indicator = new PagerIndicatorView(app);
        ViewPager pager = new ViewPager(app);
        PagerAdapter fivePages = pages(5);
        pager.setAdapter(fivePages);
        // The last of five pages; the two-page pager set later has no index 4, so the indicator
        // must not carry that selection over.
        pager.setCurrentItem(4);
        indicator.setViewPager(pager);
        // The same adapter again.
        indicator.setViewPager(pager);
        // Five, not ten: setting the same pager again replaces the children instead of adding to
        // them.
        assertEquals(5, indicator.getChildCount());

        // A pager with fewer pages than the page selected before.
        ViewPager shorter = new ViewPager(app);
        shorter.setAdapter(pages(2));
        indicator.setViewPager(shorter);
        assertEquals(2, indicator.getChildCount());
    }

    /**
     * A bare adapter with only PagerAdapter's two abstract methods; the test itself never makes a
     * page view.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }
}
