/*
 * Draws a baseline and one bar per unit. The unit count is the length of the current data, or 7 or
 * 24 by mode when there is no data. Bars scale against getTotal rounded up to whole hours, so the
 * tallest bar reaches the top only when that total is an exact number of hours. A touch passed to
 * handleTouch selects a unit. While one is selected, every other bar turns a single color, and the
 * listener hears each change, with -1 for none.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.utils.DisplayUtils;

/**
 * The usage diagram of the daily report: one bar per hour (or per day in week mode), split by category
 * when it shows category usage. The scroll view around it hands it the touches that pick a unit.
 */
public final class UsageDiagramView extends View {
    private final Paint paint = new Paint();
    private final RectF barRect = new RectF();
    /**
     * A reused buffer for the view's position on screen, refreshed on each touch.
     */
    private final int[] location = new int[2];
    private AppUsageData appUsageData;
    private CategoryUsageData categoryUsageData;
    private boolean weeklyMode;
    /**
     * True while a gesture that began inside the view is still going on; only such a gesture may
     * drag the selection.
     */
    private boolean touching;
    /**
     * -1 means no unit is selected, and every bar keeps its full colors.
     */
    private int selectedIndex = -1;
    /**
     * Starts at 1 and never drops below it, so heightOf never divides by zero.
     */
    private int displayedMaxHour = 1;
    private Function1<? super Integer, Unit> onIndexTouchedListener;

    public UsageDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    private final int getUnitCount() {
        if (categoryUsageData != null) {
            return categoryUsageData.getUnitTotals().length;
        }
        if (appUsageData != null) {
            return appUsageData.getValues().length;
        }
        // Without data the count follows the mode. The setters compare this count before and after
        // a change to decide whether to clear the selection.
        return weeklyMode ? 7 : 24;
    }

    // The highest bar, rounded up to whole hours
    private final void updateDisplayedMaxHour() {
        int categoryTotal = categoryUsageData != null ? categoryUsageData.getTotal() : 0;
        // App data wins over category data here when both are set. In drawing, category data wins.
        long total = appUsageData != null ? appUsageData.getTotal() : categoryTotal;
        // A ceiling in whole hours: 5,400,000 gives 2, exactly 7,200,000 also gives 2, and 0 gives
        // the minimum of 1.
        displayedMaxHour = Math.max(1, (int) ((total / 3600000) + (total % 3600000 != 0 ? 1 : 0)));
    }

    private final float heightOf(int value, float height) {
        // Example: with displayedMaxHour at 2, a value of 3,600,000 fills half the height.
        return height * value / (displayedMaxHour * 3600000f);
    }

    private final void drawBar(Canvas canvas, int i, float columnWidth, float height) {
        float barWidth = columnWidth * 0.6f;
        float left = columnWidth * i + (columnWidth - barWidth) / 2.0f;
        float radius = DisplayUtils.dpToPx(this, 2.0f);
        Integer[] colors = UsageDiagramPlusWeeklyView.getColorArray();
        paint.setStyle(Paint.Style.FILL);
        if (categoryUsageData != null) {
            int[] breakdown = categoryUsageData.getCategoryBreakdown()[i];
            // && binds before ||, so a unit with no breakdown is drawn in one color even when it
            // is the selected unit or nothing is selected.
            if (selectedIndex >= 0 && selectedIndex != i || breakdown == null) {
                // Units that are not selected are drawn in a single color
                paint.setColor(colors[3].intValue());
                // The flat bar uses the unit total, not the sum of the breakdown.
                barRect.set(left, height - heightOf(categoryUsageData.getUnitTotals()[i], height), left + barWidth, height);
                canvas.drawRoundRect(barRect, radius, radius, paint);
                return;
            }
            // Stack one segment per category from the bottom up
            float segmentBottom = height;
            for (int c = 0; c < breakdown.length; c++) {
                float segmentTop = segmentBottom - heightOf(breakdown[c], height);
                // Categories beyond the end of the color array reuse its last color.
                paint.setColor(colors[Math.min(c, colors.length - 1)].intValue());
                barRect.set(left, segmentTop, left + barWidth, segmentBottom);
                // Stacked segments have square corners, while single-color bars are rounded.
                canvas.drawRect(barRect, paint);
                segmentBottom = segmentTop;
            }
        } else if (appUsageData != null) {
            paint.setColor((selectedIndex >= 0 && selectedIndex != i) ? colors[3].intValue() : colors[0].intValue());
            barRect.set(left, height - heightOf(appUsageData.getValues()[i], height), left + barWidth, height);
            canvas.drawRoundRect(barRect, radius, radius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        int unitCount = getUnitCount();
        float columnWidth = getWidth() / (float) unitCount;
        // The baseline sits one pixel above the bottom edge, so its 1 px stroke stays inside the
        // view.
        float height = getHeight() - 1.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(weeklyMode ? -10107802 : -7434606);
        canvas.drawLine(0.0f, height, getWidth(), height, paint);
        // With no data, only the baseline is drawn.
        if (categoryUsageData == null && appUsageData == null) {
            return;
        }
        for (int i = 0; i < unitCount; i++) {
            drawBar(canvas, i, columnWidth, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, (int) (size / 2.8f));
    }

    private final void select(int index) {
        // A repeated selection is ignored, so the listener hears only real changes.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        invalidate();
        if (onIndexTouchedListener != null) {
            onIndexTouchedListener.invoke(Integer.valueOf(index));
        }
    }

    /**
     * Picks the unit under a touch that the scroll view received; a touch on the picked unit clears it.
     */
    public final void handleTouch(MotionEvent event) {
        if (event == null || getWidth() == 0) {
            return;
        }
        getLocationOnScreen(location);
        // The event arrives in the scroll view's coordinates. Subtracting this view's screen
        // position from the raw coordinates gives coordinates local to this view.
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        // The index is clamped to a valid unit, so a drag past either edge selects the first or
        // last unit. With 24 units on 480 px, x = -20 gives 0 and x = 500 gives 23.
        int index = Math.max(0, Math.min(getUnitCount() - 1, (int) (x / (getWidth() / (float) getUnitCount()))));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down event inside the bounds starts a gesture. Tapping the selected unit
                // clears it, and tapping any other unit selects that one.
                touching = x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
                if (touching) {
                    select(index == selectedIndex ? -1 : index);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging moves the selection only while one exists, so a gesture that cleared
                // the selection cannot reselect by moving.
                if (touching && selectedIndex >= 0) {
                    select(index);
                }
                break;
            default:
                // Up, cancel and every other action end the gesture.
                touching = false;
                break;
        }
    }

    public final AppUsageData getAppUsageData() {
        return appUsageData;
    }

    public final CategoryUsageData getCategoryUsageData() {
        return categoryUsageData;
    }

    public final void setAppUsageData(AppUsageData data) {
        int unitCount = getUnitCount();
        this.appUsageData = data;
        updateDisplayedMaxHour();
        invalidate();
        // The selection is cleared only when the unit count changes, as in a switch from 24 hourly
        // units to 7 daily ones. Data of the same size keeps the selected index.
        if (getUnitCount() != unitCount) {
            select(-1);
        }
    }

    public final void setCategoryUsageData(CategoryUsageData data) {
        int unitCount = getUnitCount();
        this.categoryUsageData = data;
        updateDisplayedMaxHour();
        invalidate();
        if (getUnitCount() != unitCount) {
            select(-1);
        }
    }

    public final void setOnIndexTouchedListener(Function1<? super Integer, Unit> listener) {
        this.onIndexTouchedListener = listener;
    }

    public final void setWeeklyMode(boolean weeklyMode) {
        // The mode changes only the baseline color and the unit count used while no data is set.
        this.weeklyMode = weeklyMode;
        invalidate();
    }
}
