/*
 * Opens LockActivity for the given package, putting the package name in the intent under
 * "package_name" and logging the launch time.
 */
package master.app.screentime.modules.lock;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.utils.Logger;

public final class LockLauncher {

  public static final void startLockActivity(Context context,
      String packageName) {
    Logger.debug("st", " start lock---> " + SystemClock.elapsedRealtime());
    Intent intent = new Intent(context, LockActivity.class);
    // NEW_TASK lets a non-activity context start the activity, and together with CLEAR_TASK it
    // clears any existing task first.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("package_name", packageName);
    context.startActivity(intent);
  }
}
