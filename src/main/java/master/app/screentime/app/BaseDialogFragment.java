package master.app.screentime.app;

import java.util.HashMap;

public abstract class BaseDialogFragment extends androidx.fragment.app.c_2 {

    private HashMap viewCache;

    public void clearCache() {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    @Override
    public void r0() {
        super.r0();

        clearCache();
    }
}
