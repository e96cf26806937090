/*
 * Models a screen-time limit stored by Room and turns it into text for display. A limit covers
 * either apps or categories, kept as comma-separated strings in packageNames or categories, with
 * limitType 0 or 1 choosing which one applies. Its duration is either one value in seconds or
 * seven per-day values, used when limitDuration is not positive. buildDescription must run before
 * description is read; it calls the companion builders, which look up app labels through the
 * PackageManager and category display names through the category DAO.
 */
package master.app.screentime.database

import android.content.pm.PackageManager
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.utils.TimeUtils
import master.app.screentime.R
import master.app.screentime.app.AppState
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any limitType other than 0 or 1 makes buildDescription throw.
 */
@Entity
data class AppLimit(
    @PrimaryKey val limitId: String,
    var packageNames: String?,
    var categories: String?,
    var limitDuration: Int, // 限额 （秒）
    val limitType: Int,
    var limitDuration0: Int = 0, // 各天的限额 （秒），仅在 limitDuration 不大于 0 时使用
    var limitDuration1: Int = 0,
    var limitDuration2: Int = 0,
    var limitDuration3: Int = 0,
    var limitDuration4: Int = 0,
    var limitDuration5: Int = 0,
    var limitDuration6: Int = 0
) : Serializable {
    /**
     * Room does not store this field, so a limit loaded from the database has a null description
     * until buildDescription runs.
     */
    @Ignore
    var description: String? = null // 限制人可读的描述

    /**
     * Runs on Dispatchers.Default and overwrites description each time it is called; the selected
     * package or category, when given, is named first.
     */
    suspend fun buildDescription(selectedPackage: String? = null, selectedCategory: String? = null) {
        withContext(Dispatchers.Default) {
            description = when(limitType) {
                0 -> {
                    buildAppTypeLimitDescription(selectedPackage, packageNames)
                }
                1 -> {
                    buildCategoryTypeLimitDescription(selectedCategory, categories)
                }
                else -> throw IllegalArgumentException("illegal app limit type $limitType")
            }
        }

    }

    /**
     * Expects dayOfWeek from 1 to 7, which maps to limitDuration0 to limitDuration6. For example,
     * with limitDuration 0 and dayOfWeek 3, it returns limitDuration2.
     */
    fun getDurationForDayOfWeek(dayOfWeek: Int): Int{
        return if (limitDuration>0) limitDuration else {
            when (dayOfWeek) {
                1 -> limitDuration0
                2 -> limitDuration1
                3 -> limitDuration2
                4 -> limitDuration3
                5 -> limitDuration4
                6 -> limitDuration5
                7 -> limitDuration6
                else -> throw IllegalArgumentException("invalid week: $dayOfWeek")
            }
        }
    }

    // takes a zero-based day index, unlike getDurationForDayOfWeek
    fun setDurationForDayOfWeek(dayIndex: Int, duration: Int) {
        when (dayIndex){
            0 -> limitDuration0 = duration
            1 -> limitDuration1 = duration
            2 -> limitDuration2 = duration
            3 -> limitDuration3 = duration
            4 -> limitDuration4 = duration
            5 -> limitDuration5 = duration
            6 -> limitDuration6 = duration
            else -> throw IllegalArgumentException("invalid week: $dayIndex")
        }
    }

    /**
     * A limitDuration of zero or more is shown as formatted time; any negative value is shown as
     * the "custom" string.
     */
    fun getDurationLabel(): String {
        return if (limitDuration >= 0) {
            TimeUtils.formatSeconds(limitDuration)
        } else {
            AppState.appContext.getString(R.string.custom)

        }
    }
    /**
     * Returns seven per-day values only when limitDuration is exactly -1; any other value,
     * including 0, gives a one-element array.
     */
    fun getLimitDurations(): Array<Int> {
        return if(limitDuration!=-1) arrayOf(limitDuration) else
            arrayOf(limitDuration0, limitDuration1, limitDuration2, limitDuration3, limitDuration4,
                limitDuration5, limitDuration6)
    }

    companion object {
        /**
         * Throws when packageNames is null. For "a,b,c" with b selected, the others are a and c,
         * so the result is "B, C & 1 more".
         */
        suspend fun buildAppTypeLimitDescription(selectedPackage: String?, packageNames: String?): String {
            val packages = packageNames?.split(",") ?: throw IllegalArgumentException("package name is null")
            val selectedOrFirstPackage = selectedPackage ?: packages[0]
            val selectedOrFirstName = getAppName(selectedOrFirstPackage)
            return when(packages.size) {
                1 -> selectedOrFirstName.toString()
                else -> {
                    // Removes every entry equal to the first name; if the selected package is not
                    // in the list, all packages count as others.
                    val otherPackages = packages.filter { it != selectedOrFirstPackage }
                    // Packages that are not installed have no label and are dropped, so they are
                    // not counted in "more".
                    val otherNames = otherPackages.mapNotNull { getAppName(it) }
                    when(otherNames.size) {
                        0 -> selectedOrFirstName.toString()
                        1 -> "$selectedOrFirstName & ${otherNames.last()}"
                        else -> "$selectedOrFirstName, ${otherNames.last()} & ${otherNames.size-1} more"
                    }
                }
            }
        }

        suspend fun buildCategoryTypeLimitDescription(selectedCategory: String?, categories: String?): String {
            // Loads every category row on each call, and a row with a null displayName throws.
            val categoryDisplayNameDict = DatabaseProvider.getCategoryDao().getAllSuspend()
                .associate { it.category to it.displayName!! }
            val categories = categories?.split(",") ?: throw IllegalArgumentException("category is null")
            val selectedOrFirstCategory = selectedCategory ?: categories[0]
            // falls back to the first category's name when the selected one has none, then to the category itself
            val selectedOrFirstName = categoryDisplayNameDict[selectedOrFirstCategory]
                ?: categoryDisplayNameDict[categories[0]] ?: selectedOrFirstCategory
            // Counts the split entries, so duplicates or empty items between commas still make it
            // go past the single-item case.
            return when(categories.size) {
                1 -> selectedOrFirstName!!
                else -> {
                    // Unlike the app case, a category with no display name keeps its raw name
                    // instead of being dropped.
                    val otherNames = categories.filter { it != selectedOrFirstCategory }.map { categoryDisplayNameDict[it] ?: it }
                    when(otherNames.size) {
                        0 -> selectedOrFirstName!!
                        1 -> "$selectedOrFirstName & ${otherNames.last()}"
                        else -> "$selectedOrFirstName, ${otherNames.last()} & ${otherNames.size-1} more"
                    }
                }
            }
        }

        /**
         * Returns null when the package is not installed; other exceptions propagate.
         */
        internal suspend fun getAppName(packageName: String): CharSequence? {
            return withContext(Dispatchers.Default) {
                try {
                    val packageInfo = AppState.appContext.packageManager.getApplicationInfo(packageName, 0)
                    AppState.appContext.packageManager.getApplicationLabel(packageInfo)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
        }
    }
}
