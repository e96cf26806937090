/*
 * Draws 24 hourly bars scaled so that one hour, 3,600,000 ms, fills 80% of the view height, with
 * labels every six hours beneath them. Category data wins over app data. Each category bar stacks
 * its segments from the bottom up, and animateCategoryUsage tweens the bar totals from an earlier
 * dataset, scaling each segment by the tweened total. App data draws bars in a single color.
 * Colors come from the shared array of UsageDiagramPlusWeeklyView, and only its first four entries
 * are used.
 */
package master.app.screentime.modules.screentime.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.utils.DisplayUtils;
import app.utils.TimeUtils;

// The 24 hourly bars of one day: stacked by category, or one color for an app
public final class UsageDiagramPlusDailyView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    /**
     * Each label is drawn at column 0, 6, 12 or 18, so it starts at the left edge of its hour's
     * column.
     */
    private final String[] hourLabels = {"0", "6", "12", "18"};
    private final int hourCount = 24;
    private AppUsageData appUsageData;
    private CategoryUsageData categoryUsageData;
    // Data the running animation starts from, and how far it has gone
    private CategoryUsageData animatedFrom;
    private float progress = 1.0f;
    private ValueAnimator animator;

    public UsageDiagramPlusDailyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int getHourColor() {
        return TimeUtils.isDarkModeEnabled() ? -10855842 : -3684405;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars rest on this line; the strip below it holds the hour labels.
        float height = getHeight() * 0.8f;
        float columnWidth = getWidth() / (float) hourCount;
        // Each bar is centred in its column, so its left edge is the column start plus 20% of the
        // column width.
        float barWidth = columnWidth * 0.6f;
        float radius = DisplayUtils.dpToPx(this, 1.0f);
        Integer[] colors = UsageDiagramPlusWeeklyView.getColorArray();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < hourCount; i++) {
            float left = columnWidth * i + (columnWidth - barWidth) / 2.0f;
            if (categoryUsageData != null) {
                int to = categoryUsageData.getUnitTotals()[i];
                // Without an earlier dataset, from equals to, so the bar is drawn at its final
                // total whatever the progress.
                int from = animatedFrom != null ? animatedFrom.getUnitTotals()[i] : to;
                // Example: a bar going from 1,800,000 to 3,600,000 at progress 0.5 shows
                // 2,700,000, which is three quarters of the bar height.
                float shown = from + (to - from) * progress;
                int[] breakdown = categoryUsageData.getCategoryBreakdown()[i];
                // A zero total or a missing breakdown draws one bar in the fourth color at the
                // tweened height. This case also keeps the division by to below from dividing by
                // zero.
                if (to == 0 || breakdown == null) {
                    paint.setColor(colors[3]);
                    drawBar(canvas, left, barWidth, height, height - height * shown / 3600000.0f, radius);
                    continue;
                }
                float bottom = height;
                for (int k = 0; k < breakdown.length; k++) {
                    // Each segment takes its share of the tweened total. With to at 3,600,000, a
                    // 900,000 category and shown at 1,800,000 give 450,000, an eighth of the
                    // height.
                    float top = bottom - height * (breakdown[k] * shown / to) / 3600000.0f;
                    // Every category past the fourth shares the fourth color.
                    paint.setColor(colors[Math.min(k, 3)]);
                    drawBar(canvas, left, barWidth, bottom, top, radius);
                    bottom = top;
                }
            } else if (appUsageData != null) {
                paint.setColor(colors[0]);
                // App bars are drawn at their final height, with no animation.
                drawBar(canvas, left, barWidth, height, height - height * appUsageData.getValues()[i] / 3600000.0f, radius);
            }
        }
        paint.setColor(getHourColor());
        paint.setTextSize(DisplayUtils.dpToPx(this, 12.0f));
        for (int k = 0; k < hourLabels.length; k++) {
            canvas.drawText(hourLabels[k], columnWidth * k * 6, getHeight() - DisplayUtils.dpToPx(this, 4.0f), paint);
        }
    }

    private void drawBar(Canvas canvas, float left, float width, float bottom, float top, float radius) {
        // A zero or negative height draws nothing, so empty segments are skipped.
        if (top >= bottom) {
            return;
        }
        barRect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(barRect, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the width at a ratio of 1 to 2.8, whatever the height spec: 560 px
        // wide gives 200 px high.
        setMeasuredDimension(size, (int) (size / 2.8f));
    }

    // Moves the bars from [from] to [to], then runs [onEnd]
    public final void animateCategoryUsage(CategoryUsageData from, CategoryUsageData to, final Function0<Unit> onEnd) {
        // Cancelling a running animation fires its end listener. That runs the earlier call's
        // onEnd and clears animatedFrom before the new state is set below.
        if (animator != null) {
            animator.cancel();
        }
        // App data is dropped so only the category bars are animated.
        appUsageData = null;
        categoryUsageData = to;
        // A null target finishes at once: the view redraws with labels only, and onEnd runs
        // synchronously.
        if (to == null) {
            invalidate();
            onEnd.invoke();
            return;
        }
        animatedFrom = from;
        progress = 0.0f;
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                // With animatedFrom cleared and progress fixed at 1, later redraws show the bars
                // at their final totals.
                animatedFrom = null;
                progress = 1.0f;
                invalidate();
                onEnd.invoke();
            }
        });
        animator.start();
    }

    public final AppUsageData getAppUsageData() {
        return appUsageData;
    }

    public final CategoryUsageData getCategoryUsageData() {
        return categoryUsageData;
    }

    public final void setAppUsageData(AppUsageData appUsageData) {
        // Unlike animateCategoryUsage, these setters only store the data and redraw. While
        // category data is non-null, it still hides app data in onDraw.
        this.appUsageData = appUsageData;
        invalidate();
    }

    public final void setCategoryUsageData(CategoryUsageData categoryUsageData) {
        this.categoryUsageData = categoryUsageData;
        invalidate();
    }
}
