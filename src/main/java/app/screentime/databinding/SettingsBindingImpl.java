/*
 * Binds the settings screen: four clickable text rows, one of which also switches between two
 * passcode strings depending on the expanded flag. No LiveData or observable field is registered,
 * so bindings rerun only through setters or invalidateAll. Clicks go through four
 * IndexedClickListener instances to onItemClick, which calls the matching SettingFragment method
 * on the fragment held at click time.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.modules.settings.SettingFragment;

public class SettingsBindingImpl extends FragmentSettingsBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts. Slots 5 to 8 are the four switches, found by id because they
    // carry no expressions.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switchAppLimit, 5);
    sViewsWithIds.put(R.id.switchDarkTheme, 6);
    sViewsWithIds.put(R.id.switchHeadsUpEnable, 7);
    sViewsWithIds.put(R.id.switchNotificationStyle, 8);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  @Nullable
  private final View.OnClickListener mCallback2;

  @Nullable
  private final View.OnClickListener mCallback3;

  @Nullable
  private final View.OnClickListener mCallback4;

  public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (Switch) bindings[5]
        , (Switch) bindings[6]
        , (Switch) bindings[7]
        , (Switch) bindings[8]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new IndexedClickListener(this, 1);
    mCallback2 = new IndexedClickListener(this, 2);
    mCallback3 = new IndexedClickListener(this, 3);
    mCallback4 = new IndexedClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 matches both masks in executeBindings, so the listeners and the passcode text are
      // bound on the first pass.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // For ids 37 and 21 the value is unboxed into a primitive parameter, so it must not be null.
    if (45 == variableId) {
      setSettingFragment((SettingFragment) variable);
    }
    else if (37 == variableId) {
      setPasscodeType((Integer) variable);
    }
    else if (21 == variableId) {
      setExpanded((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettingFragment(@Nullable SettingFragment SettingFragment) {
    this.mSettingFragment = SettingFragment;
    synchronized(this) {
      // onItemClick reads mSettingFragment when a click happens, so the new fragment is used from
      // the next click on.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public void setPasscodeType(int PasscodeType) {
    // Stores the value without setting a dirty bit or requesting a rebind.
    this.mPasscodeType = PasscodeType;
  }

  @Override
  public void setExpanded(boolean Expanded) {
    this.mExpanded = Expanded;
    synchronized(this) {
      // 0x4 matches 0xc, so the passcode row's text is chosen again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean expanded = mExpanded;
    String expandedPasscodeText = null;

    if ((dirtyFlags & 0xcL) != 0) {
      // Bits 0x20 and 0x10 record which string was chosen. Example: expanded true gives
      // change_passcode and false gives title_set_passcode, both loaded from mboundView2's
      // resources.
      if((dirtyFlags & 0xcL) != 0) {
        if(expanded) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      // read expanded ? @string/change_passcode : @string/title_set_passcode
      expandedPasscodeText = ((expanded) ? (mboundView2.getResources().getString(R.string.change_passcode)) : (mboundView2.getResources().getString(R.string.title_set_passcode)));
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {
      // The listeners are attached only on invalidate-all. The fields are final, so attaching them
      // once is enough.
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
      this.mboundView3.setOnClickListener(mCallback3);
      this.mboundView4.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, expandedPasscodeText);
    }
  }

  // callback impls
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    SettingFragment settingFragment = mSettingFragment;
    boolean settingFragmentJavaLangObjectNull = (settingFragment) != (null);
    // Without a fragment, every click is dropped.
    if (!settingFragmentJavaLangObjectNull) {
      return;
    }
    // The id comes from the listener that fired, and any id outside 1 to 4 does nothing.
    switch(sourceId) {
      case 1: {
        settingFragment.openDrawer();
        break;
      }
      case 2: {
        settingFragment.openPasscodeSettings();
        break;
      }
      case 3: {
        settingFragment.openAlwaysAllowed();
        break;
      }
      case 4: {
        settingFragment.confirmClearScreenTime();
        break;
      }
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): settingFragment
  flag 1 (0x2L): passcodeType
  flag 2 (0x4L): expanded
  flag 3 (0x8L): null
  flag 4 (0x10L): expanded ? @string/change_passcode : @string/title_set_passcode
  flag 5 (0x20L): expanded ? @string/change_passcode : @string/title_set_passcode
  flag mapping end*/
}
