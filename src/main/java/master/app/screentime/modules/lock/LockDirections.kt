/*
 * Builds the navigation action that opens the customize-day screen and carries one
 * WeekTimeSetupData under the argument key "data". The private constructor leaves the companion
 * factory as the only way in, and it returns the action typed as NavDirections.
 */
package master.app.screentime.modules.lock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import master.app.screentime.R

class LockDirections private constructor() {
    private class ActionSetupCustomizeDay(
        private val data: WeekTimeSetupData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionSetupCustomizeDay

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check tests the declared class, not the instance, so every call takes the same
            // branch; the exception is reached only if WeekTimeSetupData implements neither
            // interface.
            if (Parcelable::class.java.isAssignableFrom(WeekTimeSetupData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WeekTimeSetupData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(
                    WeekTimeSetupData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            return result
        }

        /**
         * Two actions are equal when their data is equal, which keeps this consistent with
         * hashCode using data alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionSetupCustomizeDay

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "ActionSetupCustomizeDay(data=$data)"
        }
    }

    companion object {
        fun actionSetupCustomizeDay(data: WeekTimeSetupData): NavDirections = ActionSetupCustomizeDay(data)
    }
}
