/*
 * Checks that WheelView keeps its selected index within the items, whether it is set directly, the
 * items shrink or the wheel is dragged, and that dragging upward moves the selection toward later
 * items.
 */
package us.quatatia.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void selectionStaysWithinTheItems() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setItems(Arrays.asList("18", "19", "20", "21"));
        wheel.setSelectedIndex(2);
        assertEquals(2, wheel.getSelectedIndex());
        // 9 lies past the last index 3 and is clamped to 3; -1 lies below the first and is clamped
        // to 0.
        wheel.setSelectedIndex(9);
        assertEquals(3, wheel.getSelectedIndex());
        wheel.setSelectedIndex(-1);
        assertEquals(0, wheel.getSelectedIndex());
        wheel.setSelectedIndex(3);
        // With index 3 selected, cutting the items to two clamps the selection to the new last
        // index, 1.
        wheel.setItems(Arrays.asList("18", "19"));
        assertEquals(1, wheel.getSelectedIndex());
    }

    @Test
    public void draggingUpSelectsLaterItems() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setItems(Arrays.asList("18", "19", "20", "21"));
        // An upward drag of 500 pixels is expected to run past the fourth item and stop on index
        // 3; the same drag downward returns to 0.
        drag(wheel, 500, 0);
        assertEquals(3, wheel.getSelectedIndex());
        drag(wheel, 0, 500);
        assertEquals(0, wheel.getSelectedIndex());
    }

    /**
     * The three events share one time and x = 10 and differ only in action and y; the view is fed
     * through onTouchEvent without being measured, laid out or attached.
     */
    private static void drag(WheelView wheel, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
