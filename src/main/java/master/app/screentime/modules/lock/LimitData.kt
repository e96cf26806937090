package master.app.screentime.modules.lock

import java.io.Serializable
import master.app.screentime.database.AppLimit

/**
 * Holds the app or category a limit applies to, the limit itself,
 * a display string and whether the limit is being created.
 */
data class LimitData(
    val packageName: String? = null,
    val category: String? = null,
    val appLimit: AppLimit? = null,
    val mainString: String? = null,
    val isCreateMode: Boolean = false
): Serializable
