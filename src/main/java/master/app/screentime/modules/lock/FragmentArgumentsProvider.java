/*
 * Supplies a fragment's arguments bundle to NavArgsLazy when it builds the argument object. If the
 * fragment was given no arguments, it throws IllegalStateException instead of returning null.
 */
package master.app.screentime.modules.lock;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {

  final Fragment fragment;

  public FragmentArgumentsProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Bundle invoke() {
    Bundle arguments = this.fragment.getArguments();
    if (arguments != null) {
      return arguments;
    }
    throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
  }
}
