/*
 * DialogFragment base that clears its view cache map, when one exists, each time its view is
 * destroyed.
 */
package master.app.screentime.app;

import java.util.HashMap;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    private HashMap viewCache;

    public void clearCache() {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearCache();
    }
}
