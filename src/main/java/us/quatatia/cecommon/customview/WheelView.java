/*
 * A custom-drawn wheel. onMeasure sizes it to five rows, onDraw paints the selected item in the
 * centre with two neighbours on each side, and onTouchEvent turns vertical drags into whole-row
 * selection steps. setItems and setSelectedIndex keep selectedIndex clamped to the list.
 * dragOffset carries the partial drag between steps so the rows follow the finger.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, the selected one in the middle with a subtitle beside it. Dragging up
 * or down scrolls to select; the selection stays within the items.
 */
public class WheelView extends View {
    private static final int VISIBLE_ABOVE_AND_BELOW = 2;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text size: at 18 sp and density 2 the text is 36 px and a row is 72 px.
     */
    private final float itemHeight;
    private int selectedIndex;
    private int selectLabelColor = Color.BLACK;
    private int unSelectLabelColor = Color.GRAY;
    private String subTitle;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Re-clamps the current selection against the new list, so a shorter list moves it to the
        // last item.
        setSelectedIndex(selectedIndex);
    }

    /** Clamped to the items: below 0 selects the first, past the end the last. */
    public void setSelectedIndex(int index) {
        // With an empty list, min gives -1 and max lifts it to 0, so the index is 0 and onDraw
        // draws nothing.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectLabelColor(int color) {
        selectLabelColor = color;
        invalidate();
    }

    public void setUnSelectLabelColor(int color) {
        unSelectLabelColor = color;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall: with 72 px rows that asks for 360 px, which resolveSize may cut down to
        // the parent's limit.
        int height = (int) (itemHeight * (2 * VISIBLE_ABOVE_AND_BELOW + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds up since the last step, so slow drags still reach a full row.
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Truncates toward zero: a 100 px drag with 72 px rows gives 1 step and leaves 28
                // px of offset.
                int steps = (int) (dragOffset / itemHeight);
                if (steps != 0) {
                    // Dragging down brings earlier items to the middle.
                    setSelectedIndex(selectedIndex - steps);
                    // Only whole rows are taken off, so the remainder keeps the drawn rows under
                    // the finger.
                    dragOffset -= steps * itemHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back to their resting place, with no fling.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = selectedIndex - VISIBLE_ABOVE_AND_BELOW; i <= selectedIndex + VISIBLE_ABOVE_AND_BELOW; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            // Rows sit one itemHeight apart and shift with the live drag. A third of the text size
            // lowers the baseline so the text appears vertically centred on its row.
            float y = centerY + (i - selectedIndex) * itemHeight + dragOffset + paint.getTextSize() / 3;
            paint.setColor(i == selectedIndex ? selectLabelColor : unSelectLabelColor);
            canvas.drawText(items.get(i), centerX, y, paint);
            if (i == selectedIndex && subTitle != null) {
                // Because text is centre-aligned, the subtitle's centre sits half the item width
                // plus half the subtitle width to the right, plus a quarter row as a gap.
                canvas.drawText(subTitle, centerX + paint.measureText(items.get(i)) / 2 + paint.measureText(subTitle) / 2 + itemHeight / 4, y, paint);
            }
        }
    }
}
