/*
 * Binds an hourly usage chart and its captions from plain variables; no LiveData is observed. Each
 * setter adds one bit to a dirty mask and requests a rebind. executeBindings clears the mask, then
 * adds higher bits recording which branch of each condition it took, and those bits decide which
 * later strings are computed. Hourly values and totals come from per-app usage data when it is
 * set, otherwise from category diagram data. Up to three category segments fill the name and
 * duration texts, and each view is touched only when one of its input bits is set.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import app.utils.TimeFormatter;
import master.app.screentime.R;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;
import master.app.screentime.modules.screentime.widget.HourLabelView;
import master.app.screentime.modules.screentime.widget.UsageDiagramView;

public class UsageDiagramBindingImpl extends UsageDiagramBinding {

    /**
     * No included layouts; only the hour root is looked up by id, in slot 17 of 18.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hourRoot, 17);
    }

    /**
     * Low bits track inputs: 0x1 selected hour, 0x2 show hours, 0x4 hour height, 0x8 segments,
     * 0x10 highlight self, 0x20 diagram data, 0x40 usage data, 0x80 dimmed and 0x100 full refresh.
     * Higher bits are set only inside executeBindings as branch markers. The mask starts with
     * every bit set and invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    public UsageDiagramBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private UsageDiagramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (FrameLayout) bindings[17]
                , (HourLabelView) bindings[7]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (UsageDiagramView) bindings[2]
        );

        this.rootLayout.setTag(null);
        this.hourLabel.setTag(null);
        this.hoursLayout.setTag(null);
        this.dimmedLayout.setTag(null);
        this.selectedHourLayout.setTag(null);
        this.hourHeightText.setTag(null);
        this.selectedHourLabel.setTag(null);
        this.selectedUsageText.setTag(null);
        this.selectedHourDetail.setTag(null);
        this.summaryText.setTag(null);
        this.firstSegmentNameText.setTag(null);
        this.secondSegmentNameText.setTag(null);
        this.thirdSegmentNameText.setTag(null);
        this.firstSegmentDurationText.setTag(null);
        this.secondSegmentDurationText.setTag(null);
        this.thirdSegmentDurationText.setTag(null);
        this.usageDiagram.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object
            , final int fieldId) {
        return false;
    }

    /**
     * Each setter stores the value, marks one input bit and notifies its property id; the rebind
     * is scheduled, not run inline.
     */
    @Override
    public void setUsageData(AppUsageData UsageData) {
        this.usageData = UsageData;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setHourHeight(int HourHeight) {
        this.hourHeight = HourHeight;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSegments(List<CategoryResult> Segments) {
        this.segments = Segments;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setDiagramData(CategoryUsageData DiagramData) {
        this.diagramData = DiagramData;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setShowHours(boolean ShowHours) {
        this.showHours = ShowHours;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setSelectedHour(int SelectedHour) {
        this.selectedHour = SelectedHour;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setDimmed(boolean Dimmed) {
        this.dimmed = Dimmed;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setHighlightSelf(boolean HighlightSelf) {
        this.highlightSelf = HighlightSelf;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * The Integer and Boolean variables are unboxed on the way into their setters, so passing null
     * for them throws NullPointerException. An unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setUsageData((AppUsageData) variable);
        } else if (7 == variableId) {
            setHourHeight((Integer) variable);
        } else if (13 == variableId) {
            setSegments((List<CategoryResult>) variable);
        } else if (14 == variableId) {
            setDiagramData((CategoryUsageData) variable);
        } else if (20 == variableId) {
            setShowHours((Boolean) variable);
        } else if (33 == variableId) {
            setSelectedHour((Integer) variable);
        } else if (44 == variableId) {
            setDimmed((Boolean) variable);
        } else if (53 == variableId) {
            setHighlightSelf((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so later setter calls mark a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int selectedHour = this.selectedHour;
        boolean showHours = this.showHours;
        int hourHeight = this.hourHeight;
        List<CategoryResult> segments = this.segments;
        boolean highlightSelf = this.highlightSelf;
        CategoryUsageData diagramData = this.diagramData;
        AppUsageData usageData = this.usageData;
        boolean dimmed = this.dimmed;

        // ----- evaluate expressions and variables

        boolean isNegativeHour;
        long selectedHourFlags;
        // Runs only when the selected hour or a full refresh is pending. It marks 0x400000000 for
        // a negative hour and 0x200000000 otherwise; the latter lets the past-23 check run.
        if ((dirtyFlags & 0x111L) != 0L && (selectedHourFlags = dirtyFlags & 0x101L) != 0L) {
            isNegativeHour = selectedHour < 0;
            if (selectedHourFlags != 0L) {
                if (isNegativeHour) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            isNegativeHour = false;
        }

        long showHoursFlags = dirtyFlags & 0x102L;
        int hoursVisibility;
        if (showHoursFlags != 0L) {
            if (showHoursFlags != 0L) {
                if (showHours) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // GONE removes the hour scale from layout entirely when showHours is false.
            hoursVisibility = showHours ? View.VISIBLE : View.GONE;
        } else {
            hoursVisibility = 0;
        }

        // Formatted only when the hour height or a full refresh is pending; otherwise null, which
        // is then never applied.
        String hourHeightAsString = (dirtyFlags & 0x104L) != 0L ? TimeFormatter.toDurationString(hourHeight) : null;

        long segmentsFlags = dirtyFlags & 0x108L;
        boolean hasSecondSegment;
        boolean hasFirstSegment;
        boolean hasThirdSegment;
        // A null list counts as zero segments. For a list of 2, hasFirst and hasSecond are true
        // and hasThird false. The first two get their name and duration markers (0x400000,
        // 0x100000000, 0x4000000, 0x10000000), while the third gets 0x2000 and 0x20000, so its
        // strings stay null.
        if (segmentsFlags != 0L) {
            int segmentCount = (segments != null) ? segments.size() : 0;
            hasSecondSegment = segmentCount > 1;
            hasFirstSegment = segmentCount > 0;
            hasThirdSegment = segmentCount > 2;
            if (segmentsFlags != 0L) {
                if (hasSecondSegment) {
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                if (hasFirstSegment) {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                if (hasThirdSegment) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            hasThirdSegment = false;
            hasSecondSegment = false;
            hasFirstSegment = false;
        }

        boolean hasUsageData;
        long usageFlags;
        // Picks the data source. 0x10000 or 0x8000 decides where the selected hour's value comes
        // from, and 0x100000 or 0x80000 does the same for the total. A selected-hour change alone
        // reaches only the value, since the total's mask 0x160 lacks 0x1.
        if ((dirtyFlags & 0x171L) != 0L && (usageFlags = dirtyFlags & 0x161L) != 0L) {
            hasUsageData = usageData != null;
            if (usageFlags != 0L) {
                if (hasUsageData) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x160L) != 0L) {
                if (hasUsageData) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            hasUsageData = false;
        }

        long dimmedFlags = dirtyFlags & 0x180L;
        int dimmedVisibility;
        if (dimmedFlags != 0L) {
            if (dimmedFlags != 0L) {
                if (dimmed) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // The dim overlay is VISIBLE when dimmed and GONE otherwise.
            dimmedVisibility = dimmed ? View.VISIBLE : View.GONE;
        } else {
            dimmedVisibility = 0;
        }

        String firstSegmentName;
        String firstSegmentDuration;
        if ((0x100400000L & dirtyFlags) != 0L) {
            // getFromList returns null for an index past the end of the list. A null segment then
            // yields duration 0 and no name.
            CategoryResult firstSegment = (segments != null) ? getFromList(segments, 0) : null;
            if ((dirtyFlags & 0x400000L) != 0L) {
                firstSegmentDuration = TimeFormatter.toDurationString(firstSegment != null ? firstSegment.getDuration() : 0);
            } else {
                firstSegmentDuration = null;
            }
            if ((dirtyFlags & 0x100000000L) != 0L && firstSegment != null) {
                firstSegmentName = firstSegment.getCategoryDisplayName();
            } else {
                firstSegmentName = null;
            }
        } else {
            firstSegmentDuration = null;
            firstSegmentName = null;
        }

        // no hour is selected when the hour is negative or past 23
        boolean noHourSelected = (0x200018000L & dirtyFlags) != 0L
                && (dirtyFlags & 0x200000000L) != 0L
                && selectedHour > 23;

        int usageValue;
        // getFromArray returns 0 for an index outside the array, so a selected hour of -1 or 24
        // reads 0 instead of throwing. Example: hour 3 with hourly usage [0,5,0,12] gives 12.
        if ((dirtyFlags & 0x10000L) != 0L) {
            int[] values = (usageData != null) ? usageData.getHourlyUsage() : null;
            usageValue = (values != null) ? getFromArray(values, selectedHour) : 0;
        } else {
            usageValue = 0;
        }

        String usageTotal;
        if ((dirtyFlags & 0x100000L) != 0L) {
            // The total shown is the data's maximum value, formatted as a duration.
            int total = (usageData != null) ? usageData.getMaxValue() : 0;
            usageTotal = TimeFormatter.toDurationString(total);
        } else {
            usageTotal = null;
        }

        String diagramTotal;
        int diagramValue;
        // 0x88000 joins the two diagram-data markers, so diagram data is read only on the branch
        // where usage data is null.
        if ((dirtyFlags & 0x88000L) != 0L) {
            if ((dirtyFlags & 0x8000L) != 0L) {
                int[] values = (diagramData != null) ? diagramData.getHourlyUsage() : null;
                diagramValue = (values != null) ? getFromArray(values, selectedHour) : 0;
            } else {
                diagramValue = 0;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                int total = (diagramData != null) ? diagramData.getMaxValue() : 0;
                diagramTotal = TimeFormatter.toDurationString(total);
            } else {
                diagramTotal = null;
            }
        } else {
            diagramTotal = null;
            diagramValue = 0;
        }

        String thirdSegmentDuration;
        String thirdSegmentName;
        if ((dirtyFlags & 0x44000L) != 0L) {
            // Index 2 is the third segment, read like the first; a list shorter than three gives
            // null here.
            CategoryResult thirdSegment = (segments != null) ? getFromList(segments, 2) : null;
            thirdSegmentName = (dirtyFlags & 0x40000L) != 0L && thirdSegment != null ? thirdSegment.getCategoryDisplayName() : null;
            if ((dirtyFlags & 0x4000L) != 0L) {
                int duration = (thirdSegment != null) ? thirdSegment.getDuration() : 0;
                thirdSegmentDuration = TimeFormatter.toDurationString(duration);
            } else {
                thirdSegmentDuration = null;
            }
        } else {
            thirdSegmentDuration = null;
            thirdSegmentName = null;
        }

        String secondSegmentName;
        String secondSegmentDuration;
        if ((dirtyFlags & 0x14000000L) != 0L) {
            CategoryResult secondSegment = (segments != null) ? getFromList(segments, 1) : null;
            secondSegmentName = (dirtyFlags & 0x10000000L) != 0L && secondSegment != null ? secondSegment.getCategoryDisplayName() : null;
            if ((dirtyFlags & 0x4000000L) != 0L) {
                int duration = (secondSegment != null) ? secondSegment.getDuration() : 0;
                secondSegmentDuration = TimeFormatter.toDurationString(duration);
            } else {
                secondSegmentDuration = null;
            }
        } else {
            secondSegmentDuration = null;
            secondSegmentName = null;
        }

        String firstSegmentText;
        String secondSegmentText;
        // Blanks text for segments the list lacks, so names from a longer earlier list do not
        // remain. When segments are not being rebound, all these strings stay null and are not
        // applied.
        if ((dirtyFlags & 0x108L) != 0L) {
            if (!hasThirdSegment) {
                thirdSegmentDuration = null;
            }
            if (!hasThirdSegment) {
                thirdSegmentName = null;
            }
            if (!hasFirstSegment) {
                firstSegmentDuration = null;
            }
            if (!hasSecondSegment) {
                secondSegmentDuration = null;
            }
            firstSegmentText = hasFirstSegment ? firstSegmentName : null;
            secondSegmentText = !hasSecondSegment ? null : secondSegmentName;
        } else {
            firstSegmentDuration = null;
            secondSegmentText = null;
            secondSegmentDuration = null;
            thirdSegmentDuration = null;
            firstSegmentText = null;
            thirdSegmentName = null;
        }

        String selectedValueText;
        // Falls back to the diagram value when usage data is null. Example: no usage data and a
        // diagram value of 30 at the selected hour give toDurationString(30).
        if ((dirtyFlags & 0x161L) != 0L) {
            if (!hasUsageData) {
                usageValue = diagramValue;
            }
            selectedValueText = TimeFormatter.toDurationString(usageValue);
        } else {
            selectedValueText = null;
        }

        // The total follows the same source choice as the selected value.
        String totalText = (dirtyFlags & 0x160L) != 0L ? (hasUsageData ? usageTotal : diagramTotal) : null;

        long hourVisibilityFlags = dirtyFlags & 0x101L;
        int summaryVisibility;
        int pointerVisibility;
        // A negative hour also counts as no selection. Then the summary shows and the hour pointer
        // hides; otherwise the reverse. Example: hour -1 or 24 shows the summary, hour 5 shows the
        // pointer. INVISIBLE keeps the hidden view's space, so the layout does not shift.
        if (hourVisibilityFlags != 0L) {
            if (isNegativeHour) {
                noHourSelected = true;
            }
            if (hourVisibilityFlags != 0L) {
                if (noHourSelected) {
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x20000000L;
                }
            }
            summaryVisibility = noHourSelected ? View.VISIBLE : View.INVISIBLE;
            pointerVisibility = noHourSelected ? View.INVISIBLE : View.VISIBLE;
        } else {
            summaryVisibility = 0;
            pointerVisibility = 0;
        }

        // ----- views
        if ((dirtyFlags & 0x111L) != 0L) {
            AppDetailBindingAdapters.bindHourLabel(this.hourLabel, selectedHour
                    , highlightSelf);
            AppDetailBindingAdapters.bindSelectedHourPosition(this.selectedHourLayout, this.usageDiagram.getWidth()
                    , selectedHour
                    , highlightSelf);
            AppDetailBindingAdapters.bindSelectedHourLabel(this.selectedHourLabel, selectedHour, highlightSelf);
            AppDetailBindingAdapters.bindSelectedHourDetail(this.selectedHourDetail, selectedHour, highlightSelf);
        }

        if ((dirtyFlags & 0x102L) != 0L) {
            this.hoursLayout.setVisibility(hoursVisibility);
        }

        if ((dirtyFlags & 0x180L) != 0L) {
            this.dimmedLayout.setVisibility(dimmedVisibility);
        }

        // summaryText gets its visibility here under 0x101 and its text below under 0x160,
        // possibly in the same pass.
        if ((dirtyFlags & 0x101L) != 0L) {
            this.selectedHourLayout.setVisibility(pointerVisibility);
            this.summaryText.setVisibility(summaryVisibility);
        }

        if ((dirtyFlags & 0x104L) != 0L) {
            TextViewBindingAdapter.setText(this.hourHeightText, hourHeightAsString);
        }
        if ((dirtyFlags & 0x161L) != 0L) {
            TextViewBindingAdapter.setText(this.selectedUsageText, selectedValueText);
        }
        if ((dirtyFlags & 0x160L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, totalText);
        }
        if ((dirtyFlags & 0x108L) != 0L) {
            TextViewBindingAdapter.setText(this.firstSegmentNameText, firstSegmentText);
            TextViewBindingAdapter.setText(this.secondSegmentNameText, secondSegmentText);
            TextViewBindingAdapter.setText(this.thirdSegmentNameText, thirdSegmentName);
            TextViewBindingAdapter.setText(this.firstSegmentDurationText, firstSegmentDuration);
            TextViewBindingAdapter.setText(this.secondSegmentDurationText, secondSegmentDuration);
            TextViewBindingAdapter.setText(this.thirdSegmentDurationText, thirdSegmentDuration);
        }
        // The chart is redrawn when usage data, diagram data, highlightSelf or a full refresh is
        // pending, and both data sources are handed to the adapter.
        if ((dirtyFlags & 0x170L) != 0L) {
            AppDetailBindingAdapters.bindUsageDiagram(this.usageDiagram, usageData, diagramData
                    , highlightSelf);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings, so only this mask decides whether work is pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every view mask, so the next pass re-evaluates and rebinds everything.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
}
