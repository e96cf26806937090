/*
 * Base fragment that forwards local broadcasts to an overridable hook, routes option menus to the
 * hosting activity, raises the entering view during transitions and offers a chain for back
 * handling. A subclass calls registerActions to start receiving, and onDestroy unregisters the
 * receiver only if that was done. The application context and package manager come from AppState,
 * which must already have its context set.
 */
package master.app.screentime.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.view.ViewCompat;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LockActivity;
import master.app.screentime.modules.main.ScreenTimeMainActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * Static entry for calls with default arguments: bit 2 of mask clears the icons and bit 4
     * clears the title before delegating, so mask 6 shows the menu with neither; any non-null obj
     * is rejected with UnsupportedOperationException.
     */
    public static void showOptionsMenu(BaseFragment baseFragment, String[] options, Integer[] optionIcons,
                                       String title, Function1 menuEventHandler, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showOptionsMenu");
        }
        if ((mask & 2) != 0) {
            optionIcons = null;
        }
        if ((mask & 4) != 0) {
            title = null;
        }
        baseFragment.showOptionsMenu(options, optionIcons, title, menuEventHandler);
    }

    private HashMap viewCache;

    private final BroadcastReceiver receiver;

    /**
     * Whether {@link #receiver} was registered with the local broadcast manager.
     */
    private boolean registered;

    protected void onLocalBroadcast(Intent intent) { }

    public BaseFragment() {
        // Created once per fragment so the same receiver object is both registered and later
        // unregistered.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)  { onLocalBroadcast(intent); }
        };
    }

    /**
     * Shows the options menu in the hosting activity.
     *
     * @param options
     */
    protected final void showOptionsMenu(String[] options, final Integer[] optionIcons,
                                         final String title, final Function1<? super Integer, Unit> menuEventHandler) {
        FragmentActivity activity = getActivity();

        if (null != activity) {

            // Only these two activity types can show the menu; under any other host, or when
            // detached, the call does nothing.
            if (activity instanceof ScreenTimeMainActivity) {
                ((ScreenTimeMainActivity) activity).showMenuOptions(options, menuEventHandler, optionIcons, title);
            } else if (activity instanceof LockActivity) {
                ((LockActivity) activity).showOptions(options, optionIcons, title, menuEventHandler);
            }
        }
    }

    /**
     * Registers the local broadcast receiver for the given actions.
     *
     * @param actions
     */
    protected final void registerActions(String... actions) {

        // Set before registering so onDestroy knows to unregister.
        registered = true;
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(getAppContext());

        IntentFilter filter = new IntentFilter();

        for (String action : actions) {
            filter.addAction(action);
        } /* for loop */

        // Registered with the application-wide local broadcast manager, so broadcasts keep
        // arriving until onDestroy, not just while the view exists.
        localBroadcast.registerReceiver(receiver, filter);
    }

    protected final PackageManager getAppPackageManager() {
        return AppState.getAppContext().getPackageManager();
    }

    protected final Context getAppContext() { return AppState.getAppContext(); }

    @Override public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        float translationZ;
        View view;
        // open_enter and pop_exit put the view at Z 1 so it draws above the other fragment during
        // the transition; every other animation resets it to 0. Both branches throw when the view
        // does not exist.
        if (nextAnim != R.anim.open_enter && nextAnim != R.anim.pop_exit) {

            view = getView();
            if (view == null)
                Intrinsics.throwNpe(); /* view == null */
            translationZ = 0f;
        } else {

            view = getView();
            if (view == null) {

                Intrinsics.throwNpe();
            } /* view == null */
            translationZ = 1f;
        }

        ViewCompat.setTranslationZ(view, translationZ);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Skips unregistering when registerActions was never called.
        if (!registered) {
        } else {
            LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(getAppContext());

            localBroadcast.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearCache();
    }

    public void clearCache() {
        if (viewCache != null) {

            viewCache.clear();
        } /* viewCache != null */
    }

    /**
     * Returns false by default, meaning not consumed; subclasses override this one, since
     * onBackPressed and dispatchAction both end here.
     */
    public boolean handleBackPressed() { return false; }

    /**
     * The back key, as the hosting activity hands it on: true when this fragment took it.
     */
    public boolean onBackPressed() { return handleBackPressed(); }

    public boolean dispatchAction() { return onBackPressed(); }
}
