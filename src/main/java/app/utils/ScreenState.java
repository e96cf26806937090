package app.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Whether the screen is on (the device is interactive).
 */
public final class ScreenState {

    private ScreenState() {
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }
}
