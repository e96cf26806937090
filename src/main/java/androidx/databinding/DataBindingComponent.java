package androidx.databinding;

import master.app.screentime.modules.lock.LimitTimeBindingAdapters;
import master.app.screentime.modules.lock.choose.ChooseAppBindingAdapters;
import master.app.screentime.modules.screentime.AppUsageListBuilder;

/**
 * The binding adapters with state that the binding classes reach through their component
 * (what the data binding processor generates; implemented by AppBindingComponent).
 */
public interface DataBindingComponent {
    ChooseAppBindingAdapters getLockChooseModel();

    AppUsageListBuilder getScreenTimeModel();

    LimitTimeBindingAdapters getLockModel();
}
