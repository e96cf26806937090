/*
 * Binds an app's icon and name to views by package name. Both calls forward to the AppInfoLoader
 * given at construction, and this class adds no caching or checks of its own.
 */
package master.app.screentime.modules.lock.choose;

import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppInfoLoader;

public final class ChooseAppBindingAdapters {
    private final AppInfoLoader appInfoLoader;

    public ChooseAppBindingAdapters(AppInfoLoader appInfoLoader) {
        this.appInfoLoader = appInfoLoader;
    }

    public final void loadAppIcon(ImageView imageView, String packageName) {
        appInfoLoader.setAppIcon(imageView, packageName);
    }

    public final void loadAppName(TextView textView, String packageName) {
        appInfoLoader.setAppName(textView, packageName);
    }
}
