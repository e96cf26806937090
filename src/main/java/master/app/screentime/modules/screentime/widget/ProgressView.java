/*
 * Draws a horizontal round-capped bar whose width is a fraction of a fixed track. The track is 65%
 * of the first width offered to onMeasure and is kept for all later passes. Each measure sizes the
 * view to track times progress and to one stroke in height, and onDraw strokes a line across that
 * width. setProgress clamps to 0.04..1 and asks for a new layout, so the bar grows or shrinks
 * through measuring, not drawing.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

import app.utils.AppUtils;
import app.utils.TimeUtils;

public final class ProgressView extends View {
    /**
     * Set on the first measure so trackWidth is fixed once, and later specs of other widths do not
     * change it.
     */
    private boolean initialized;
    private final kotlin.Lazy paint;
    /**
     * Starts at 0, so until setProgress runs the view measures 0 wide.
     */
    private float progress;
    private int trackWidth;

    {
        paint = LazyKt.lazy(new PaintInitializer());
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final int foregroundColorOf(ProgressView view) {
        return view.getForegroundColor();
    }

    private final int getForegroundColor() {
        return TimeUtils.isDarkModeEnabled() ? -12961220 : -3026474;
    }

    private final Paint getPaint() {
        return (Paint) this.paint.getValue();
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float y = (float) this.getHeight() / 2.0f;
        // Half the stroke plus one pixel so the round caps are not clipped
        float startX = AppUtils.dpToPx(this, 5.0f) / 2.0f + 1;
        // Both ends are inset equally, so the round caps fit within the measured width.
        float stopX = (float) this.getWidth() - startX;
        if (canvas != null) {
            canvas.drawLine(startX, y, stopX, y, this.getPaint());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int strokeWidth = AppUtils.dpToPx(this, 5.0f);
        if (!this.initialized) {
            this.initialized = true;
            // Example: a 400px spec gives a 260px track; progress 0.5 then measures 130px wide,
            // with the cast truncating any fraction.
            this.trackWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * 0.65f);
        }

        int observedWidth = (int) ((float) this.trackWidth * this.progress);
        int newWidthSpec = View.MeasureSpec.makeMeasureSpec(observedWidth, View.MeasureSpec.EXACTLY);
        int newHeightSpec = View.MeasureSpec.makeMeasureSpec(strokeWidth, View.MeasureSpec.EXACTLY);
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    public final void setProgress(float value) {
        float newProgress = value < 0.04f ? 0.04f :
                value > 1.0f ? 1.0f : value;
        this.progress = newProgress;
        // requestLayout is needed because the width is set in onMeasure; invalidate alone would
        // redraw at the old size.
        this.requestLayout();
        this.invalidate();
    }

    final class PaintInitializer extends Lambda<Paint> implements kotlin.jvm.functions.Function0<Paint> {

        PaintInitializer() {
            super(0);
        }

        @Override
        public final Paint invoke() {
            Paint paint = new Paint();
            // The color is read once, when the lazy paint is first built; later dark mode changes
            // do not reach this paint.
            int foregroundColor = ProgressView.foregroundColorOf(ProgressView.this);
            paint.setColor(foregroundColor);

            paint.setAntiAlias(true);
            paint.setStrokeWidth(AppUtils.dpToPx(ProgressView.this, 5.0f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            return paint;
        }
    }
}
