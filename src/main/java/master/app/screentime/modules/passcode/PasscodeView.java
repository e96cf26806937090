/*
 * A custom view that draws four circles to show passcode progress. It fills as many circles as the
 * caller's dot count and outlines the rest. Sizes are converted from dp lazily on first use. A
 * single Paint is reused, with its style switched per circle on each draw.
 */
package master.app.screentime.modules.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import app.utils.AppUtils;
import app.utils.TimeUtils;

import java.util.Iterator;

public final class PasscodeView extends View {

    /**
     * Each size is converted once, on first access, through AppUtils.dpToPx against this view.
     */
    private final Lazy strokeWidth = LazyKt.lazy(new StrokeWidthProvider());
    private final Lazy paint = LazyKt.lazy(new PaintProvider());
    private final Lazy circleMargin = LazyKt.lazy(new CircleMarginProvider());
    /**
     * This value acts as each circle's diameter: onDraw halves it for the radius and onMeasure
     * uses it as the height.
     */
    private final Lazy circleRadius = LazyKt.lazy(new CircleRadiusProvider());
    private int dotCount;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final class CircleRadiusProvider extends Lambda implements Function0 {
        CircleRadiusProvider() {
            super(0);
        }

        public final int compute() {
            return AppUtils.dpToPx(PasscodeView.this, 20.0F);
        }

        @Override
        public Object invoke() {
            return compute();
        }
    }

    private final class CircleMarginProvider extends Lambda implements Function0 {
        CircleMarginProvider() {
            super(0);
        }

        public final int compute() {
            return AppUtils.dpToPx(PasscodeView.this, 23.0F);
        }

        @Override
        public Object invoke() {
            return compute();
        }
    }

    private final class StrokeWidthProvider extends Lambda implements Function0 {
        StrokeWidthProvider() {
            super(0);
        }

        public final int compute() {
            return AppUtils.dpToPx(PasscodeView.this, 1.0F);
        }

        @Override
        public Object invoke() {
            return compute();
        }
    }

    private final class PaintProvider extends Lambda<Paint> implements Function0<Paint> {
        PaintProvider() {
            super(0);
        }

        @Override
        public final Paint invoke() {
            Paint circlePaint = new Paint();
            // The colour is picked from the dark-mode setting once, when the paint is first
            // created, and kept after that.
            circlePaint.setColor(getCircleColor());
            circlePaint.setAntiAlias(true);
            return circlePaint;
        }
    }

    private final int getCircleColor() {
        return TimeUtils.isDarkModeEnabled() ? Color.WHITE : Color.BLACK;
    }

    private final int getCircleMargin() {
        return ((Number) this.circleMargin.getValue()).intValue();
    }

    private final int getCircleR() {
        return ((Number) this.circleRadius.getValue()).intValue();
    }

    private final Paint getPaint() {
        return (Paint) this.paint.getValue();
    }

    private final int getStrokeWidth() {
        return ((Number) this.strokeWidth.getValue()).intValue();
    }

    public final int getDotCount() {
        return this.dotCount;
    }

    // Draws four dots in a row; the first dotCount are filled, the rest outlined
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator it = RangesKt.until(0, 4).iterator();
        while (it.hasNext()) {
            int pos = ((IntIterator) it).nextInt();
            // Circles sit in a row with circleMargin between them. With a 20 px size and a 23 px
            // margin, the centres are at x 10, 53, 96 and 139, all at y 10.
            float cx = getCircleR() / 2.0f + (getCircleMargin() + getCircleR()) * pos;
            float cy = getCircleR() / 2.0f;
            float radius = getCircleR() / 2.0f;
            if (pos < this.dotCount) {
                getPaint().setStyle(Paint.Style.FILL);
            } else {
                getPaint().setStrokeWidth((float) getStrokeWidth());
                getPaint().setStyle(Paint.Style.STROKE);
                // Outlined circles shrink by half the stroke width so the stroke stays within the
                // same bounds as a filled circle: 10 - 0.5 = 9.5 for a 1 px stroke.
                radius -= getPaint().getStrokeWidth() / 2.0f;
            }
            if (canvas != null) {
                canvas.drawCircle(cx, cy, radius, getPaint());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored and the size is fixed to four circles plus three gaps: 4*20 +
        // 3*23 = 149 by 20 px with the numbers above.
        setMeasuredDimension((getCircleR() * 4) + (getCircleMargin() * 3), getCircleR());
    }

    /**
     * invalidate makes the new count show on the next draw. A count above four fills every circle,
     * and zero or less fills none.
     */
    public final void setDotCount(int i) {
        this.dotCount = i;
        invalidate();
    }
}
