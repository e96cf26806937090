package master.app.screentime.modules.lock

import java.io.Serializable

/**
 * The per-day limit durations (seconds) handed to the customize day screen:
 * one value for every day, or seven values from Sunday to Saturday.
 */
data class WeekTimeSetupData(
    val durations: Array<Int>
) : Serializable
