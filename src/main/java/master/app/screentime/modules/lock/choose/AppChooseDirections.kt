/*
 * Builds the action from the app chooser to limit setup and puts one LimitData into the bundle
 * under "limitData". Its shape matches LockDirections: a private action class reached only through
 * the companion factory, with equality and hashing based on the single LimitData.
 */
package master.app.screentime.modules.lock.choose

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData

class AppChooseDirections private constructor() {
    private class ActionToSetupLimit(
        private val limitData: LimitData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_appChooseFragment2_to_nav_setup_limit

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a class that implements both is written
            // as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(LimitData::class.java)) {
                result.putParcelable("limitData", this.limitData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LimitData::class.java)) {
                result.putSerializable("limitData", this.limitData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    LimitData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionToSetupLimit

            if (limitData != other.limitData) return false

            return true
        }

        override fun hashCode(): Int {
            return limitData.hashCode()
        }

        override fun toString(): String {
            // The printed name differs from the class name; it only shows up in logs and debugging
            // output.
            return "ActionAppChooseFragment2ToNavSetupLimit(limitData=$limitData)"
        }
    }

    companion object {
        fun actionToSetupLimit(limitData: LimitData): NavDirections = ActionToSetupLimit(limitData)
    }
}
