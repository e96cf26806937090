/*
 * Stores every toggle of the app-limit enable switch under "limit_app_enable", acting as a plain
 * (Boolean) -> Unit function.
 */
package master.app.screentime.modules.lock.list

import app.utils.Prefs
import master.app.screentime.app.AppState

internal object AppSwitchListener : (Boolean) -> Unit {
  private fun saveLimitEnabled(value: Boolean) {
    Prefs.put(AppState.getAppContext(), "limit_app_enable" to value)
  }

  override fun invoke(value: Boolean) {
    saveLimitEnabled(value)
  }
}
