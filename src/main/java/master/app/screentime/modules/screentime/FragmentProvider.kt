package master.app.screentime.modules.screentime

import androidx.fragment.app.Fragment

/**
 * A `Function0<Fragment>` that always returns the fragment it was created with.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call; callers never get a new fragment.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
