/*
 * Abstract FragmentActivity subclass that adds no members or behaviour of its own.
 */
package master.app.screentime.app;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity { }
