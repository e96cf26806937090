/*
 * Draws the hour scale beside a usage chart. The maxHours label sits at the top, half of it at 40%
 * of the height, 0 at 80%, and an "avg" label sits at the height of the peak value. Category data
 * drives it when present, otherwise app data. Setting either recomputes maxHours and redraws.
 * onDraw draws the avg label first so its vertical span is known, and the hour labels then skip
 * any that would overlap that span.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

import app.utils.AppUtils;
import app.utils.TimeFormatter;
import app.utils.TimeUtils;

public final class HourRulerView extends View {
    private AppUsageData appUsage;
    private CategoryUsageData categoryUsage;
    /**
     * Vertical span of the last drawn avg label; -1 means none was drawn, which turns off the
     * overlap checks.
     */
    private float labelBottom;
    private float labelTop;
    /**
     * Top of the scale in hours; 0..maxHours is mapped onto the upper 80% of the view height.
     */
    private int maxHours;
    private final Rect textBounds;
    private final kotlin.Lazy textPaintHolder;
    private boolean weekMode;

    {
        maxHours = 6;
        textPaintHolder = LazyKt.lazy(new TextPaintInitializer());
        textBounds = new Rect();
        labelTop = -1.0f;
        labelBottom = -1.0f;
    }

    public HourRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final void drawAverageLabel(Canvas canvas) {
        float padding = AppUtils.dpToPx(this, 5.0f);
        this.getTextPaint().setColor(this.weekMode ? -10107802 : -7434606);
        CategoryUsageData categoryUsage = this.categoryUsage;
        int maxValue;
        if (categoryUsage != null) {
            maxValue = categoryUsage.getPeakValue();
        } else {
            AppUsageData appUsage = this.appUsage;
            if (appUsage == null) {
                return;
            }
            maxValue = appUsage.getPeakValue();
        }

        // Reset before the threshold check, so a peak below five minutes also clears the old span
        // and lets every hour label draw.
        this.labelTop = -1.0f;
        this.labelBottom = -1.0f;
        // No label for less than five minutes
        if (maxValue < 300000) {
            return;
        }
        // Y of the peak on the 0..maxHours scale, with zero at 0.8 of the height; the long literal
        // keeps the millisecond product out of int range. Example: height 500, maxHours 6, peak 3
        // h gives 400 * (1 - 0.5) = 200.
        float averageLineY = this.getHeight() * 0.8f * (1 - maxValue * 1.0f / (this.maxHours * 3600000L));
        this.getTextPaint().getTextBounds("avg", 0, 3, this.textBounds);
        Rect bounds = this.textBounds;
        int top = bounds.top;
        int bottom = bounds.bottom;
        // bounds.top is negative for glyphs above the baseline, so subtracting it moves the
        // baseline down; the integer half-height is then taken off. The stored span is what
        // overlapsLabels compares against.
        this.labelTop = averageLineY - top - (bottom - top) / 2;
        this.labelBottom = averageLineY - top + (bottom - top) / 2;
        // Shifted by bounds.left so the glyphs start exactly at the padding.
        canvas.drawText("avg", padding - bounds.left, averageLineY - top - (bottom - top) / 2, this.getTextPaint());
    }

    private final void drawHourLabels(Canvas canvas) {
        float padding = AppUtils.dpToPx(this, 5.0f);
        this.getTextPaint().setColor(TimeUtils.isDarkModeEnabled() ? -10855842 : -3881787);

        // This label's baseline depends only on the text bounds, which places it at the top edge
        // of the view.
        String maxHoursLabel = this.maxHours + "h";
        this.getTextPaint().getTextBounds(maxHoursLabel, 0, maxHoursLabel.length(), this.textBounds);
        Rect bounds = this.textBounds;
        int top = bounds.top;
        int bottom = bounds.bottom;
        float maxY = -top - (bottom - top) / 2;
        // Skipped when its span touches or crosses the avg label's span.
        if (!this.overlapsLabels(maxY, -top + (bottom - top) / 2)) {
            canvas.drawText(maxHoursLabel, padding - bounds.left, maxY, this.getTextPaint());
        }

        // Integer division: maxHours 5 shows "2h".
        String midHoursLabel = (this.maxHours / 2) + "h";
        this.getTextPaint().getTextBounds(midHoursLabel, 0, midHoursLabel.length(), this.textBounds);
        float midLineY = this.getHeight() * 0.4f;
        // bounds is the same Rect that getTextBounds just refilled, so re-reading top and bottom
        // picks up this label's size.
        top = bounds.top;
        bottom = bounds.bottom;
        float midY = midLineY - top - (bottom - top) / 2;
        if (!this.overlapsLabels(midY, midLineY - top + (bottom - top) / 2)) {
            canvas.drawText(midHoursLabel, padding - bounds.left, midY, this.getTextPaint());
        }

        this.getTextPaint().getTextBounds("0", 0, 1, this.textBounds);
        float zeroLineY = this.getHeight() * 0.8f;
        top = bounds.top;
        bottom = bounds.bottom;
        float minY = zeroLineY - top - (bottom - top) / 2;
        if (!this.overlapsLabels(minY, zeroLineY - top + (bottom - top) / 2)) {
            canvas.drawText("0", padding - bounds.left, minY, this.getTextPaint());
        }
    }

    private final boolean overlapsLabels(float topCenter, float bottomCenter) {
        // Two spans overlap unless one lies wholly above the other, and touching edges count as
        // overlapping. The result is false whenever no avg label was drawn.
        return this.labelTop != -1.0f && this.labelBottom != -1.0f && !(topCenter > this.labelBottom) && !(bottomCenter < this.labelTop);
    }

    private final void updateMaxHours() {
        this.maxHours = TimeFormatter.computeMaxHours(this.categoryUsage, this.appUsage);
        // A zero result falls back to 2, so the division by maxHours in drawAverageLabel never
        // uses zero.
        if (this.maxHours == 0) {
            this.maxHours = 2;
        }

        this.invalidate();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaintHolder.getValue();
    }

    public final AppUsageData getAppUsageData() {
        return this.appUsage;
    }

    public final CategoryUsageData getCategoryUsageData() {
        return this.categoryUsage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        // Order matters: the avg span must be set before the hour labels test against it.
        this.drawAverageLabel(canvas);
        this.drawHourLabels(canvas);
    }

    public final void setAppUsageData(AppUsageData data) {
        this.appUsage = data;
        this.updateMaxHours();
    }

    public final void setCategoryUsageData(CategoryUsageData data) {
        this.categoryUsage = data;
        this.updateMaxHours();
    }

    public final void setWeekMode(boolean flag) {
        this.weekMode = flag;
        this.invalidate();
    }

    /**
     * Lazy factory for the text paint. It runs on the first getTextPaint call, after the view
     * exists, so dpToPx can measure against it.
     */
    final class TextPaintInitializer extends Lambda<TextPaint> implements kotlin.jvm.functions.Function0<TextPaint> {

        TextPaintInitializer() {
            super(0);
        }

        @Override
        public final TextPaint invoke() {
            TextPaint paint = new TextPaint();
            paint.setTextSize(AppUtils.dpToPx(HourRulerView.this, 14.0f));
            paint.setAntiAlias(true);
            return paint;
        }
    }
}
