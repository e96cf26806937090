/*
 * Wraps a single navigation argument, a non-null LimitData stored under the bundle key
 * "limitData". fromBundle fails with IllegalArgumentException when the key is missing or its value
 * is null, and with UnsupportedOperationException when LimitData is neither Parcelable nor
 * Serializable. equals and hashCode depend on limitData alone.
 */
package master.app.screentime.modules.lock;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LimitTimeFragmentArgs implements NavArgs {

  private final LimitData limitData;
  /**
   * The static fromBundle forwards to this shared Companion instance, which is built through the
   * marker constructor that just calls the private one.
   */
  public static final Companion Companion = new Companion(null);

  public LimitTimeFragmentArgs(LimitData limitData) {
    this.limitData = limitData;
  }

  public final LimitData getLimitData() {
    return this.limitData;
  }

  public static final LimitTimeFragmentArgs fromBundle(Bundle bundle) {
    return Companion.fromBundle(bundle);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof LimitTimeFragmentArgs) {
        LimitTimeFragmentArgs other = (LimitTimeFragmentArgs) o;
        if (Intrinsics.areEqual(this.limitData, other.limitData)) {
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
    LimitData data = this.limitData;
    return data != null ? data.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "LimitTimeFragmentArgs(limitData=" + this.limitData + ")";
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final LimitTimeFragmentArgs fromBundle(Bundle bundle) {
      // Setting the class loader first lets the bundle unmarshal LimitData, which is a class of
      // this app rather than of the platform.
      bundle.setClassLoader(LimitTimeFragmentArgs.class.getClassLoader());
      if (!bundle.containsKey("limitData")) {
        throw new IllegalArgumentException(
            "Required argument \"limitData\" is missing and does not have an android:defaultValue");
      } else {
        LimitData data;
        if (!Parcelable.class.isAssignableFrom(LimitData.class)
            && !Serializable.class.isAssignableFrom(LimitData.class)) {
          throw new UnsupportedOperationException(LimitData.class.getName() + " must implement Parcelable or"
              + " Serializable or must be an Enum.");
        } else {
          // Bundle.get returns whatever was stored under the key, so this cast assumes the caller
          // stored a LimitData there.
          data = (LimitData) bundle.get("limitData");
          if (data == null) {
            throw new IllegalArgumentException(
                "Argument \"limitData\" is marked as non-null but was passed a null value.");
          } else {
            return new LimitTimeFragmentArgs(data);
          }
        }
      }
    }
  }
}
