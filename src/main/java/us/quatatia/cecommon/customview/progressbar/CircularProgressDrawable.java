/*
 * Draws one stroked arc whose start angle and length both come from a single growing progress
 * value. The animator serves only as a frame clock: each update adds 1/60 to progress and
 * invalidates. draw then turns progress into a start angle, a sweep between the two angles and a
 * colour from the list. The builder fills every setting. start and stop run or cancel the animator
 * without resetting progress, so the animation resumes where it stopped.
 */
package us.quatatia.cecommon.customview.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate circular progress: an arc that turns and whose sweep grows and shrinks
 * between the minimum and maximum angles, taking the next colour each time it grows.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    /**
     * Its 0 to 1 value is never read; the repeating linear animator only delivers updates.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private float progress;

    private CircularProgressDrawable(CircularProgressBuilder b) {
        colors = b.colors;
        strokeWidth = b.strokeWidth;
        minSweepAngle = b.minSweepAngle;
        maxSweepAngle = b.maxSweepAngle;
        sweepSpeed = b.sweepSpeed;
        rotationSpeed = b.rotationSpeed;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the defaults, one turn takes 60 updates and one grow-and-shrink cycle takes
                // 120.
                progress += 1f / 60;
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float half = strokeWidth / 2;
        // Insets by half the stroke so the round-capped stroke stays inside the bounds.
        bounds.set(getBounds().left + half, getBounds().top + half, getBounds().right - half, getBounds().bottom - half);
        double phase = progress * sweepSpeed;
        // The sweep follows a cosine easing over phase: 0 gives the minimum, 1 the maximum and 2
        // the minimum again. Example, defaults and progress 0.5: phase 0.5, cos is 0, so the sweep
        // is 20 + 280 / 2 = 160.
        float sweep = minSweepAngle + (float) ((maxSweepAngle - minSweepAngle) * (1 - Math.cos(phase * Math.PI)) / 2);
        // The index steps every 2 phase units, when the sweep is at its minimum. colors must not
        // be empty, since a remainder by its length is taken.
        paint.setColor(colors[(int) (phase / 2) % colors.length]);
        // One turn per unit of progress times rotationSpeed; at progress 0.5 the arc starts at 180
        // degrees.
        canvas.drawArc(bounds, (progress * 360 * rotationSpeed) % 360, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public static class CircularProgressBuilder {
        private int[] colors = {0xFF3F51B5};
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public CircularProgressBuilder(Context context) {
            this(context, false);
        }

        /** In the layout editor, the defaults are used as they are. */
        public CircularProgressBuilder(Context context, boolean editMode) {
            // 4 density-independent pixels, converted to pixels.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public CircularProgressBuilder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public CircularProgressBuilder colors(int[] colors) {
            // The array is stored as given, not copied.
            this.colors = colors;
            return this;
        }

        public CircularProgressBuilder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public CircularProgressBuilder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public CircularProgressBuilder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public CircularProgressBuilder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public CircularProgressBuilder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(this);
        }
    }
}
