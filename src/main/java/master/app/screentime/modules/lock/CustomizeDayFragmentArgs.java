/*
 * Holds the typed navigation argument for CustomizeDayFragment: a non-null WeekTimeSetupData
 * stored under the bundle key "data". fromBundle builds an instance by checking the key, the
 * argument type and the value, in that order. Equality and hash depend on data alone.
 */
package master.app.screentime.modules.lock;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomizeDayFragmentArgs implements NavArgs {

  private final WeekTimeSetupData data;
  /**
   * The static fromBundle delegates to this Companion field; its marker constructor only forwards
   * to the private one.
   */
  public static final Companion Companion = new Companion(null);

  public CustomizeDayFragmentArgs(WeekTimeSetupData data) {
    this.data = data;
  }

  public final WeekTimeSetupData getData() {
    return this.data;
  }

  public static final CustomizeDayFragmentArgs fromBundle(Bundle bundle) {
    return Companion.fromBundle(bundle);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CustomizeDayFragmentArgs) {
        CustomizeDayFragmentArgs other = (CustomizeDayFragmentArgs) o;
        if (Intrinsics.areEqual(this.data, other.data)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    WeekTimeSetupData setupData = this.data;
    return setupData != null ? setupData.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "CustomizeDayFragmentArgs(data=" + this.data + ")";
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final CustomizeDayFragmentArgs fromBundle(Bundle bundle) {
      // The class loader is set before any read so the bundle can unmarshal the app's own
      // WeekTimeSetupData class.
      bundle.setClassLoader(CustomizeDayFragmentArgs.class.getClassLoader());
      if (!bundle.containsKey("data")) {
        throw new IllegalArgumentException(
            "Required argument \"data\" is missing and does not have an android:defaultValue");
      } else {
        WeekTimeSetupData setupData;
        // The type check comes before the read. A type that is neither Parcelable nor Serializable
        // fails with UnsupportedOperationException, while a key that is present but holds null
        // fails with IllegalArgumentException.
        if (!Parcelable.class.isAssignableFrom(WeekTimeSetupData.class)
            && !Serializable.class
            .isAssignableFrom(WeekTimeSetupData.class)) {
          throw new UnsupportedOperationException(WeekTimeSetupData.class.getName()
              + " must implement Parcelable or Serializable or must be an"
              + " Enum.");
        } else {
          setupData = (WeekTimeSetupData) bundle.get("data");
          if (setupData == null) {
            throw new IllegalArgumentException(
                "Argument \"data\" is marked as non-null but was passed a null value.");
          } else {
            return new CustomizeDayFragmentArgs(setupData);
          }
        }
      }
    }
  }
}
