/*
 * Draws a seven-column bar chart of daily usage in milliseconds, with a grid, day initials and a
 * dashed peak line, and lets a tap pick a day. Data arrives through setAppUsageData or
 * setCategoryUsageData, each of which rescales the vertical axis via updateDisplayedMaxHour and
 * then redraws. onDraw paints the grid, and draw then layers labels, bars and the peak line over
 * it. The selected day lives in the static SelectedIndexHolder, and local broadcasts keep several
 * instances in step on selection and weekly mode.
 */
package master.app.screentime.modules.screentime.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import master.app.screentime.app.AppState;

import app.utils.DisplayUtils;
import app.utils.Logger;
import app.utils.TimeUtils;

import java.util.UUID;

public final class UsageDiagramPlusWeeklyView extends View {
    /**
     * One Paint is shared by every draw helper, and each helper resets it first so that color,
     * stroke or dash settings from the previous helper don't carry over.
     */
    private final Lazy paintHolder;
    private final Lazy textPaintHolder;
    private final RectF barRect = new RectF();
    private final Rect textBounds = new Rect();
    private final float gridStrokeWidth = 1.0f;
    /**
     * Multiplies the bar-top height, and at 1.0 a bar reaches its exact value; stacked category
     * segments don't apply it.
     */
    private float barScale = 1.0f;
    private final String[] dayLabels = {"S", "M", "T", "W", "T", "F", "S"};
    private final int dayCount = 7;
    private float touchedX = -1.0f;
    /**
     * Height of the plot area in hours; it starts at 2 and, once data is set, becomes an even
     * number computed by updateDisplayedMaxHour.
     */
    private int displayedMaxHour = 2;
    private AppUsageData appUsageData;
    private CategoryUsageData categoryUsageData;
    /**
     * Random per instance and sent with selection broadcasts, so the sending view's own receiver
     * can recognise and ignore its echo.
     */
    private final String viewId = UUID.randomUUID().toString();
    /**
     * When true, every day is drawn as a stacked bar, no label is highlighted and the peak line
     * uses its second color.
     */
    private boolean weeklyMode;
    private final Lazy gestureDetectorHolder;
    /**
     * Invoked after a tap with the new selected index first and the previous one second.
     */
    private Function2<? super Integer, ? super Integer, Unit> onIndexTouchedListener;
    private BroadcastReceiver weeklyModeReceiver;

    public UsageDiagramPlusWeeklyView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paintHolder = LazyKt.lazy(PaintFactory.INSTANCE);
        textPaintHolder = LazyKt.lazy(new Function0<TextPaint>() {
            @Override
            public final TextPaint invoke() {
                final TextPaint textPaint = new TextPaint();
                textPaint.setColor(getHourColor());
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(DisplayUtils.dpToPx(UsageDiagramPlusWeeklyView.this, 14.0f));
                return textPaint;
            }
        });
        gestureDetectorHolder = LazyKt.lazy(new Function0<GestureDetectorCompat>() {
            @Override
            public final GestureDetectorCompat invoke() {
                return new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        if (motionEvent == null) {
                            return false;
                        }
                        // Column width uses integer division before the float cast: width 700
                        // gives 100, so a tap at x = 250 yields position 2.5.
                        float touchedPosition = motionEvent.getX() / ((float) (UsageDiagramPlusWeeklyView.this.getWidth() / dayCount));
                        touchedX = motionEvent.getX();
                        // The previous index is read before it is overwritten, so that the
                        // listener can receive both values.
                        int selectedIndex = SelectedIndexHolder.getSelectedIndex();
                        SelectedIndexHolder.setSelectedIndex(findNearestIndex(touchedPosition));
                        invalidate();
                        Function2<Integer, Integer, Unit> onIndexTouchedListener = getOnIndexTouchedListener();
                        if (onIndexTouchedListener != null) {
                            onIndexTouchedListener.invoke(SelectedIndexHolder.getSelectedIndex(), selectedIndex);
                        }
                        // Tell the other diagrams that the selected day changed
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppState.getAppContext());
                        // Other instances receive this and redraw from the shared
                        // SelectedIndexHolder; the sender filters out its own copy by viewId.
                        Intent intent = new Intent("action_week_changed");
                        intent.putExtra("broadcast_view_id", viewId);
                        broadcastManager.sendBroadcast(intent);
                        return true;
                    }
                });
            }
        });
        weeklyModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // Each case re-checks the action with equals before acting, so only the two
                    // registered actions are handled, and anything else falls through.
                    switch (action.hashCode()) {
                        case -304961326:
                            if (action.equals("action_week_changed")) {
                                // A match means this view sent the broadcast and has already
                                // redrawn itself in onSingleTapUp.
                                if (Intrinsics.areEqual(intent.getStringExtra("broadcast_view_id"), viewId)) {
                                    Logger.log("usage_diagram", "view id same. ignore.");
                                    return;
                                } else {
                                    invalidate();
                                    return;
                                }
                            }
                            break;
                        case 583884061:
                            if (action.equals("action_weekly_view_mode_changed")) {
                                // A missing extra reads as false, which turns weekly mode off.
                                setWeeklyMode(intent.getBooleanExtra("param_weekly_view_mode_changed", false));
                                return;
                            }
                            break;
                    }
                }
            }
        };
    }

    // Rounds the total up to a whole number of two-hour steps
    private final void updateDisplayedMaxHour() {
        int categoryTotal = categoryUsageData != null ? categoryUsageData.getTotal() : 0;
        // App data takes precedence when both are set; the category total is an int, while the app
        // total is a long.
        long total = appUsageData != null ? appUsageData.getTotal() : categoryTotal;
        // Example: 9,000,000 ms gives quotient 1 plus 1 for the remainder, which is 2 steps and
        // therefore 4 hours; exactly 7,200,000 gives 2 hours; a total of 0 gives 0.
        displayedMaxHour = ((int) ((total / 7200000) + (total % 7200000 != 0 ? 1 : 0))) * 2;
    }

    private final void drawLimitLine(Canvas canvas) {
        int peakValue;
        Paint paint = getPaint();
        paint.reset();
        // Weekly mode selects the second of the two line colors.
        paint.setColor(!weeklyMode ? -7434606 : -10107802);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dipToPx(AppState.getAppContext(), 1.5f));
        // The dash pattern is 3 dp drawn and 5 dp gap, converted to pixels.
        paint.setPathEffect(new DashPathEffect(ArraysKt.toFloatArray(new Float[]{Float.valueOf(DisplayUtils.dpToPx(this, 3.0f)), Float.valueOf(DisplayUtils.dpToPx(this, 5.0f))}), 0.0f));
        // Only the top 80% of the height is the plot area; the bottom 20% holds the day labels.
        float height = ((float) getHeight()) * 0.8f;
        // The category peak is read first and then overwritten by the app peak when app data is
        // set; with neither set, it stays -1.
        if (categoryUsageData != null) {
            CategoryUsageData categoryUsageData2 = categoryUsageData;
            if (categoryUsageData2 != null) {
                peakValue = categoryUsageData2.getPeakValue();
            } else {
                peakValue = -1;
            }
        } else {
            peakValue = -1;
        }
        if (appUsageData != null) {
            AppUsageData appUsageData2 = appUsageData;
            if (appUsageData2 != null) {
                peakValue = appUsageData2.getPeakValue();
            }
        }
        // No line is drawn for peaks of five minutes (300,000 ms) or less, which includes the -1
        // case.
        if (peakValue <= 300000) {
            return;
        }
        // Example: with plot height 200, peak 3,600,000 and displayedMaxHour 4, y = 200 - 200 ×
        // 0.25 = 150.
        float y = height - (((1.0f * height) * ((float) peakValue)) / ((float) (((long) displayedMaxHour) * 3600000)));
        canvas.drawLine(0.0f, y, (float) getWidth(), y, getPaint());
    }

    private final void drawAppUsageBar(Canvas canvas, int i) {
        if (appUsageData != null) {
            AppUsageData appUsageData = this.appUsageData;
            // With an app total of zero, no app bar is drawn for any day.
            if (appUsageData.getTotal() != 0) {
                getPaint().reset();
                getPaint().setAntiAlias(true);
                getPaint().setColor(-13338378);
                getPaint().setStyle(Paint.Style.FILL);
                // Bar width is a fixed fraction of the view width, and the bar is centered in its
                // seventh of the width.
                float barWidth = ((float) getWidth()) * 0.07122093f;
                float columnWidth = ((float) getWidth()) / dayCount;
                float center = (columnWidth * ((float) i)) + (columnWidth / 2.0f);
                float left = center - (barWidth / 2.0f);
                float height = ((float) getHeight()) * 0.8f;
                // Example: with plot height 200, value 3,600,000 and displayedMaxHour 4, top = 200
                // - 200 × 0.25 = 150; the bottom extends 3 dp below the baseline.
                barRect.set(left, height - (((height * 1.0f) * this.barScale) * (((1.0f * ((float) appUsageData.getValues()[i])) / ((float) (((long) displayedMaxHour) * 3600000))))), barWidth + left, (height + DisplayUtils.dpToPx(this, 3.0f)));
                float radius = DisplayUtils.dpToPx(this, 2.0f);
                getPaint().setColor(-8927755);
                canvas.save();
                // Clipping at the baseline cuts off the 3 dp extension, which hides the rounded
                // bottom corners, so only the top corners look rounded.
                canvas.clipRect(0.0f, 0.0f, (float) getWidth(), height);
                canvas.drawRoundRect(this.barRect, radius, radius, getPaint());
                canvas.restore();
            }
        }
    }

    /**
     * Chooses one of two four-entry palettes by dark mode; drawCategoryBar uses index 3 for
     * unselected days and indexes 0 to 3 for stacked segments.
     */
    static Integer[] getColorArray() {
        return TimeUtils.isDarkModeEnabled()
                ? new Integer[]{Integer.valueOf(-12877066), Integer.valueOf(-8269830), Integer.valueOf(-941252),
                Integer.valueOf(-12961220)}
                : new Integer[]{Integer.valueOf(-13338378), Integer.valueOf(-8927755), Integer.valueOf(-1009097),
                Integer.valueOf(-3684405)};
    }

    private final GestureDetectorCompat getGestureDetector() {
        return (GestureDetectorCompat) gestureDetectorHolder.getValue();
    }

    private final int getGridColor() {
        // Both literals exceed Integer.MAX_VALUE, so they are written as longs; narrowing keeps
        // the low 32 bits as the packed int color that Paint takes.
        return (int) (TimeUtils.isDarkModeEnabled() ? 4282927178L : 4291282891L);
    }

    private final int getHourColor() {
        return TimeUtils.isDarkModeEnabled() ? -10855842 : -3684405;
    }

    private final Paint getPaint() {
        return (Paint) paintHolder.getValue();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) textPaintHolder.getValue();
    }

    private final void drawCategoryBar(Canvas canvas, int i) {
        CategoryUsageData categoryUsageData = this.categoryUsageData;
        if (categoryUsageData != null) {
            getPaint().reset();
            getPaint().setAntiAlias(true);
            getPaint().setColor(-13338378);
            getPaint().setStyle(Paint.Style.FILL);
            float barWidth = ((float) getWidth()) * 0.07122093f;
            float columnWidth = ((float) getWidth()) / dayCount;
            float left = columnWidth / 2.0f + columnWidth * ((float) i) - barWidth / 2.0f;
            float right = barWidth + left;
            float height = ((float) getHeight()) * 0.8f;
            // Same scale as the app bar: top = height - height × barScale × value /
            // (displayedMaxHour × 3,600,000).
            float top = height - ((((height * 1.0f) * this.barScale) * ((((float) categoryUsageData.getUnitTotals()[i]) * 1.0f) / ((float) (((long) displayedMaxHour) * 3600000)))));
            barRect.set(left, top, right, height + DisplayUtils.dpToPx(this, 3.0f));
            float radius = DisplayUtils.dpToPx(this, 2.0f);
            // In weekly mode every day takes the stacked branch; otherwise only the selected day
            // does.
            if (SelectedIndexHolder.getSelectedIndex() != i && !weeklyMode) {
                // Days that are not selected are drawn in a single color
                canvas.save();
                getPaint().setColor(getColorArray()[3].intValue());
                // The clip stops at the baseline, hiding the 3 dp tail and its rounded bottom
                // corners.
                canvas.clipRect(left, top, right, height);
                canvas.drawRoundRect(barRect, radius, radius, getPaint());
                canvas.restore();
            } else {
                // Stack one segment per category from the bottom up
                int[] breakdown = categoryUsageData.getCategoryBreakdown()[i];
                if (breakdown != null) {
                    float segmentBottom = height;
                    int colorIndex = 0;
                    // Values are in milliseconds; because colorIndex indexes the four-entry
                    // palette, a breakdown must have at most four entries.
                    for (int value : breakdown) {
                        canvas.save();
                        // Example: value 1,800,000 with displayedMaxHour 2 and height 200 produces
                        // a segment 50 px tall.
                        float segmentTop = segmentBottom - (((float) value) * 1.0f) / ((float) (((long) displayedMaxHour) * 3600000)) * height;
                        canvas.clipRect(left, segmentTop, right, segmentBottom);
                        getPaint().setColor(getColorArray()[colorIndex]);
                        // The whole rounded bar is drawn but clipped to this slice, so only the
                        // topmost slice shows the rounded top corners.
                        canvas.drawRoundRect(barRect, radius, radius, getPaint());
                        canvas.restore();
                        // The next segment starts where this one ended, which stacks segments
                        // upward in breakdown order.
                        segmentBottom = segmentTop;
                        colorIndex++;
                    }
                }
            }
        }
    }

    private final void drawGrid(Canvas canvas) {
        Paint paint = getPaint();
        paint.reset();
        paint.setColor(getGridColor());
        paint.setStrokeWidth(gridStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        float columnWidth = ((float) getWidth()) / dayCount;
        // Five solid lines sit at fifths of the full view height, starting at y = 0; there is no
        // line at the very bottom.
        for (int row : RangesKt.until(0, 5)) {
            float y = ((float) row) * (((float) getHeight()) / ((float) 5));
            canvas.drawLine(0.0f, y, (float) getWidth(), y, getPaint());
        }
        float dash = DisplayUtils.dpToPx(this, 2.0f);
        // The dash effect is set only after the horizontal lines, so those stay solid while the
        // vertical lines are dashed.
        getPaint().setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0.0f));
        for (int column : RangesKt.until(0, dayCount)) {
            float startX;
            float endX;
            float height;
            Paint paint2;
            // Column 0 draws the right border at width - 1 instead of a line at x = 0, giving
            // lines at the six inner boundaries plus the right edge.
            if (column != 0) {
                endX = ((float) column) * columnWidth;
                height = (float) getHeight();
                paint2 = getPaint();
                startX = endX;
            } else {
                startX = (float) (getWidth() - 1);
                endX = (float) (getWidth() - 1);
                height = (float) getHeight();
                paint2 = getPaint();
            }
            canvas.drawLine(startX, 0.0f, endX, height, paint2);
        }
    }

    private final void drawDayLabels(Canvas canvas) {
        float width = ((float) getWidth()) * 1.0f;
        float columnWidth = width / dayCount;
        for (int day : RangesKt.until(0, dayCount)) {
            // The selected day's label is highlighted only for category data outside weekly mode,
            // matching the one colored bar.
            getTextPaint().setColor((categoryUsageData != null && SelectedIndexHolder.getSelectedIndex() == day && !weeklyMode) ? -7631986 : getHourColor());
            String str = dayLabels[day];
            getTextPaint().getTextBounds(str, 0, str.length(), textBounds);
            float height = (float) getHeight();
            float padding = DisplayUtils.dpToPx(this, 4.0f);
            float bottom = textBounds.bottom;
            int right = textBounds.right;
            int left = textBounds.left;
            // x centers the glyph bounds in the column, subtracting the left bearing; for example,
            // column width 100, day 2 and bounds 1..11 give 200 + 50 - 5 - 1 = 244. The halving of
            // the text width is integer division, and y places the bounds' bottom 4 dp above the
            // view's bottom.
            canvas.drawText(str, ((float) day) * columnWidth + columnWidth / 2 - (right - left) / 2 - left, (height - padding) - bottom, getTextPaint());
        }
    }

    // Picks the touched day, or the closest day that has usage
    private final int findNearestIndex(float position) {
        // The cast truncates toward zero, so positions between -1 and 1 both map to 0; any
        // out-of-range index is rejected by hasUsage.
        int i = (int) position;
        String message = position + "  index: " + i;
        if (hasUsage(i)) {
            return i;
        }
        // Checks the earlier day before the later one at each growing distance, so ties favour
        // earlier days; if no day has usage, the truncated index is returned unchanged.
        for (int offset = 1; offset < dayCount; offset++) {
            int before = i - offset;
            if (hasUsage(before)) {
                return before;
            }
            int after = i + offset;
            if (hasUsage(after)) {
                return after;
            }
        }
        return i;
    }

    private final boolean hasUsage(int i) {
        // Indices outside 0..6 always report no usage.
        if (0 <= i && dayCount - 1 >= i) {
            // When category data is set, it alone decides, even if app data is also present; null
            // unitTotals count as no usage.
            if (categoryUsageData != null) {
                CategoryUsageData categoryUsageData = this.categoryUsageData;
                if (categoryUsageData != null) {
                    int[] unitTotals = categoryUsageData.getUnitTotals();
                    if (unitTotals != null && unitTotals[i] > 0) {
                        return true;
                    }
                }
                return false;
            } else if (appUsageData != null) {
                AppUsageData appUsageData = this.appUsageData;
                if (appUsageData != null) {
                    if (appUsageData.getValues()[i] > 0) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs onDraw, so the grid is painted first and everything below is drawn over
        // it.
        super.draw(canvas);
        if (canvas != null) {
            drawDayLabels(canvas);
            if (categoryUsageData != null) {
                // IntRange is inclusive, so this covers days 0 through 6.
                for (int day : new IntRange(0, dayCount - 1)) {
                    drawCategoryBar(canvas, day);
                }
            }
            // App bars are drawn after category bars, so they cover them when both data sets are
            // present.
            if (appUsageData != null) {
                for (int day : new IntRange(0, dayCount - 1)) {
                    drawAppUsageBar(canvas, day);
                }
            }
            drawLimitLine(canvas);
        }
    }

    public final AppUsageData getAppUsageData() {
        return appUsageData;
    }

    public final CategoryUsageData getCategoryUsageData() {
        return categoryUsageData;
    }

    public final int getDisplayedMaxHour() {
        // Recomputes from the current data before returning, rather than relying on the last
        // setter.
        updateDisplayedMaxHour();
        return displayedMaxHour;
    }

    public final Function2<Integer, Integer, Unit> getOnIndexTouchedListener() {
        return (Function2<Integer, Integer, Unit>) onIndexTouchedListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        BroadcastReceiver broadcastReceiver = weeklyModeReceiver;
        IntentFilter intentFilter = new IntentFilter("action_week_changed");
        intentFilter.addAction("action_weekly_view_mode_changed");
        // The receiver is registered only while attached; onDetachedFromWindow unregisters the
        // same instance.
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(weeklyModeReceiver);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            drawGrid(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and the height is always the width divided by 2.8; for
        // example, 700 gives 250.
        setMeasuredDimension(size, (int) (((float) size) / 2.8f));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        getGestureDetector().onTouchEvent(motionEvent);
        // Returning true consumes every event, including the down event the detector needs in
        // order to recognise a later single tap.
        return true;
    }

    public final void setAppUsageData(AppUsageData appUsageData) {
        this.appUsageData = appUsageData;
        // The axis is rescaled before the redraw, so new bars use the new maximum.
        updateDisplayedMaxHour();
        invalidate();
    }

    public final void setCategoryUsageData(CategoryUsageData categoryUsageData) {
        this.categoryUsageData = categoryUsageData;
        updateDisplayedMaxHour();
        invalidate();
    }

    public final void setOnIndexTouchedListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        this.onIndexTouchedListener = listener;
    }

    public final void setWeeklyMode(boolean weeklyMode) {
        this.weeklyMode = weeklyMode;
        invalidate();
    }
}
