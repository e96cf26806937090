/*
 * Puts a PlusConfig into a new PlusBaseFragment's arguments Bundle under the key "config";
 * arguments set this way are kept when the system recreates the fragment.
 */
package app.billing;

import android.os.Bundle;

public final class PlusFragmentFactory {
    public static PlusBaseFragment newInstance(PlusConfig config) {
        PlusBaseFragment fragment = new PlusBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }
}
