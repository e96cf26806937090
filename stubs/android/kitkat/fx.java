// Stand-in for android.kitkat.fx, which no Android SDK holds: the main activity calls it first in
// onCreate. On Android 4.4 (KitKat) it lays the window under a translucent status bar.
package android.kitkat;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class fx {

    private fx() {
    }

    public static void KitKat(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
