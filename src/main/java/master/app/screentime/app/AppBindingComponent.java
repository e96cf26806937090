/*
 * Supplies data-binding adapter objects built from an AppInfoLoader and a CoroutineScope given at
 * construction. The two adapters that need the loader are created on first request and then reused
 * for the life of this component. The adapter that needs the scope is built anew on each request.
 * A null loader or scope is accepted by the constructors and only fails, with a
 * NullPointerException, when a getter that needs it is called.
 */
package master.app.screentime.app;

import androidx.databinding.DataBindingComponent;

import app.utils.AppInfoLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import master.app.screentime.modules.lock.LimitTimeBindingAdapters;
import master.app.screentime.modules.lock.choose.ChooseAppBindingAdapters;
import master.app.screentime.modules.screentime.AppUsageListBuilder;

public final class AppBindingComponent implements DataBindingComponent {
    private final AppInfoLoader repository;

    private final CoroutineScope scope;

    private AppUsageListBuilder screenTimeModel;

    private ChooseAppBindingAdapters lockChooseModel;

    public AppBindingComponent(AppInfoLoader repository, CoroutineScope scope) {

        this.repository = repository;
        this.scope = scope;
    }

    public AppBindingComponent(AppInfoLoader repository) {
        // Leaves the scope null, so getLockModel on such an instance throws.
        this(repository, null);
    }

    /**
     * Bit 1 of mask drops the loader and bit 2 drops the scope; for example mask 2 yields
     * (repository, null), the same as the one-argument constructor.
     */
    public AppBindingComponent(AppInfoLoader repository, CoroutineScope scope, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : repository, (mask & 2) != 0 ? null : scope);
    }

    @Override
    public ChooseAppBindingAdapters getLockChooseModel() {
        // Built once; later calls return this same object.
        if (lockChooseModel == null) {

            AppInfoLoader repository = this.repository;
            if (null == repository)
                Intrinsics.throwNpe(); /* null == this.repository */

            lockChooseModel = new ChooseAppBindingAdapters(repository);
        } /* null == this.lockChooseModel */

        ChooseAppBindingAdapters lockChooseModel = this.lockChooseModel;
        if (lockChooseModel == null)
            Intrinsics.throwNpe(); /* null == this.lockChooseModel */

        return lockChooseModel;
    }

    @Override public AppUsageListBuilder getScreenTimeModel() {

        if (null == screenTimeModel) {
            AppInfoLoader repository = this.repository;
            if (null == repository)
                Intrinsics.throwNpe(); /* null == this.repository */

            screenTimeModel = new AppUsageListBuilder(repository);
        } /* null == screenTimeModel */

        AppUsageListBuilder builder = screenTimeModel;
        if (null == builder)
            Intrinsics.throwNpe(); /* null == builder */

        return builder;
    }

    @Override public LimitTimeBindingAdapters getLockModel() {

        CoroutineScope scope = this.scope;
        if (null == scope)
            Intrinsics.throwNpe(); /* null == scope */

        // A new instance on every call, unlike the two cached getters above.
        return new LimitTimeBindingAdapters(scope);
    }
}
