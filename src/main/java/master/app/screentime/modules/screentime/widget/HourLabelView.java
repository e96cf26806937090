/*
 * Draws one vertical marker line across the full height, centred on the selected unit of an evenly
 * split row. The row has seven units in week mode and twenty-four otherwise. An index of -1 draws
 * nothing, and each change to the index or mode triggers a redraw.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.utils.AppUtils;

public final class HourLabelView extends View {
    private int index;
    private boolean weekMode;
    private final Paint paint;

    public HourLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Starts hidden and in week mode.
        this.index = -1;
        this.weekMode = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-8989070);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtils.dpToPx(this, 1.0f));
    }

    private final float getUnitCount() {
        return this.weekMode ? 7.0f : 24.0f;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int idx = this.index;
        if (idx < 0) {
            return;
        }

        float width = (float) this.getWidth();
        float unitCount = this.getUnitCount();
        // Example: width 700 in week mode gives 100 per unit, so index 2 draws at x = 250.
        float offset = width / unitCount;
        float v = (float) this.index;
        // Line through the middle of the selected unit
        float pos = (v * offset) + offset / 2.0f;
        if (canvas != null) {
            canvas.drawLine(pos, 0.0f, pos, (float) this.getHeight(), this.paint);
        }
    }

    public final void setIndex(int index) {
        // Values outside -1..23 are ignored and leave the line unchanged; this range is the same
        // in both modes.
        if (index >= -1 && index <= 23) {
            this.index = index;
            this.invalidate();
        }
    }

    public final void setWeekMode(boolean flag) {
        this.weekMode = flag;
        this.invalidate();
    }
}
