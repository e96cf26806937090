/*
 * Implements the customize-day binding. It maps the inflated view tree into a twelve-slot array,
 * keeps the three container layouts privately and forwards the binding work to the seven included
 * day rows. Change tracking is a bitmask in dirtyFlags, guarded by synchronizing on this: one bit
 * per row (0x1 for row 1 up to 0x40 for row 7) and 0x80 for a full invalidation. onFieldChange
 * sets a row's bit, hasPendingBindings checks its own mask and then each row, and executeBindings
 * clears the mask and runs each row's pending bindings in order. Lifecycle owners and
 * invalidations are pushed down to all seven rows.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import master.app.screentime.R;

public class CustomizeDayBindingImpl extends CustomizeDayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout frameLayout;

  @NonNull
  private final LinearLayout contentRoot;

  @NonNull
  private final LinearLayout dayItemsLayout;

  private long dirtyFlags;

  static {
    // Twelve slots in total: 0 to 2 are the container layouts, 3 to 9 the included rows, and 10
    // and 11 the views looked up by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The seven item_time_setup includes sit inside the view in slot 2 and fill slots 3 to 9, one
    // per day row in order.
    sIncludes.setIncludes(2, new String[] { "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup" }, new int[] { 3, 4, 5, 6, 7, 8, 9 }, new int[] { R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup });
    // These views are found by id rather than by binding tag: R.id.titleAppName goes to slot 10
    // and R.id.btnBack to slot 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleAppName, 10);
    sViewsWithIds.put(R.id.btnBack, 11);
  }

  public CustomizeDayBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills the twelve-slot array that the private constructor unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private CustomizeDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 7 gives one observed field per row. Slot 11 is passed as the back
    // button and slot 10 as the TextView.
    super(bindingComponent, root, 7
        , (ImageView) bindings[11]
        , (TimeSetupItemBinding) bindings[3]
        , (TimeSetupItemBinding) bindings[4]
        , (TimeSetupItemBinding) bindings[5]
        , (TimeSetupItemBinding) bindings[6]
        , (TimeSetupItemBinding) bindings[7]
        , (TimeSetupItemBinding) bindings[8]
        , (TimeSetupItemBinding) bindings[9]
        , (TextView) bindings[10]
        );
    // Every bit is set until invalidateAll below replaces the mask with 0x80.
    this.dirtyFlags = -1L;
    this.frameLayout = (FrameLayout) bindings[0];
    // The tags are cleared once the view has been mapped, so the layout's binding markers do not
    // stay on the views.
    this.frameLayout.setTag(null);
    this.contentRoot = (LinearLayout) bindings[1];
    this.contentRoot.setTag(null);
    this.dayItemsLayout = (LinearLayout) bindings[2];
    this.dayItemsLayout.setTag(null);
    // Stores this binding on root so it can be looked up from the view again.
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Each row gets the same owner, so the rows follow the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    dayItem1.setLifecycleOwner(lifecycleOwner);
    dayItem2.setLifecycleOwner(lifecycleOwner);
    dayItem3.setLifecycleOwner(lifecycleOwner);
    dayItem4.setLifecycleOwner(lifecycleOwner);
    dayItem5.setLifecycleOwner(lifecycleOwner);
    dayItem6.setLifecycleOwner(lifecycleOwner);
    dayItem7.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Each onChangeDayItemN sets its row's bit only when fieldId is 0, and returns true so the base
   * class requests a rebind. Any other fieldId is reported as not handled.
   */
  private boolean onChangeDayItem7(TimeSetupItemBinding DayItem7, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem6(TimeSetupItemBinding DayItem6, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem2(TimeSetupItemBinding DayItem2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem1(TimeSetupItemBinding DayItem1, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem4(TimeSetupItemBinding DayItem4, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem3(TimeSetupItemBinding DayItem3, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDayItem5(TimeSetupItemBinding DayItem5, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the row's position: 0 for dayItem1 up to 6 for dayItem7. For example, row 3
    // reporting fieldId 0 arrives as localFieldId 2 and sets 0x4. Ids outside 0 to 6 return false.
    switch (localFieldId) {
      case 0 :
        return onChangeDayItem1((TimeSetupItemBinding) object, fieldId);
      case 1 :
        return onChangeDayItem2((TimeSetupItemBinding) object, fieldId);
      case 2 :
        return onChangeDayItem3((TimeSetupItemBinding) object, fieldId);
      case 3 :
        return onChangeDayItem4((TimeSetupItemBinding) object, fieldId);
      case 4 :
        return onChangeDayItem5((TimeSetupItemBinding) object, fieldId);
      case 5 :
        return onChangeDayItem6((TimeSetupItemBinding) object, fieldId);
      case 6 :
        return onChangeDayItem7((TimeSetupItemBinding) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the rows run, so a change reported during the pass sets a fresh
      // bit for the next pass.
      this.dirtyFlags = 0;
    }
    // This binding has no expressions of its own, so the pass only runs each row's pending
    // bindings, starting with row 1.
    ViewDataBinding.executeBindingsOn(dayItem1);
    ViewDataBinding.executeBindingsOn(dayItem2);
    ViewDataBinding.executeBindingsOn(dayItem3);
    ViewDataBinding.executeBindingsOn(dayItem4);
    ViewDataBinding.executeBindingsOn(dayItem5);
    ViewDataBinding.executeBindingsOn(dayItem6);
    ViewDataBinding.executeBindingsOn(dayItem7);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks its own bits first, then each row in order; the first row with work ends the
      // search.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (dayItem1.hasPendingBindings()) {
      return true;
    }
    if (dayItem2.hasPendingBindings()) {
      return true;
    }
    if (dayItem3.hasPendingBindings()) {
      return true;
    }
    if (dayItem4.hasPendingBindings()) {
      return true;
    }
    if (dayItem5.hasPendingBindings()) {
      return true;
    }
    if (dayItem6.hasPendingBindings()) {
      return true;
    }
    if (dayItem7.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is assigned, not OR-ed: any pending row bits are replaced by the
        // full-invalidation bit, which still makes hasPendingBindings return true.
        dirtyFlags = 0x80L;
    }
    // Each row is invalidated before requestRebind, so the next pass finds work in every row.
    dayItem1.invalidateAll();
    dayItem2.invalidateAll();
    dayItem3.invalidateAll();
    dayItem4.invalidateAll();
    dayItem5.invalidateAll();
    dayItem6.invalidateAll();
    dayItem7.invalidateAll();
    requestRebind();
  }
}
