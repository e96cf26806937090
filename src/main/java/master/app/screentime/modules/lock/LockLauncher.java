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
    intent.addFlags(268435456);
    intent.addFlags(536870912);
    intent.addFlags(67108864);
    intent.addFlags(32768);
    intent.putExtra("package_name", packageName);
    context.startActivity(intent);
  }
}
