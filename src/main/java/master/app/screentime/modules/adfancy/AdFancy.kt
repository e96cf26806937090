/*
 * init asks FancyAdLoader to fetch ad data again if it is stale.
 */
package master.app.screentime.modules.adfancy

import android.content.Context

object AdFancy {

    @JvmStatic
    fun init(context: Context) {
        FancyAdLoader.fetchIfStale(context)
    }
}
