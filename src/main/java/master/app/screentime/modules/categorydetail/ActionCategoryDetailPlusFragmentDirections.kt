/*
 * Gives the plus variant of the category detail screen its action to the limit setup destination.
 * toNavSetupLimit wraps a LimitData in a private data class, whose action id names that
 * destination and whose getArguments packs the value into a Bundle under limitData.
 */
package master.app.screentime.modules.categorydetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData

class ActionCategoryDetailPlusFragmentDirections private constructor() {
  private data class ActionCategoryDetailPlusFragmentToNavSetupLimit(
    public val limitData: LimitData,
  ) : NavDirections {
    public override fun getActionId(): Int =
      R.id.action_categoryDetailPlusFragment_to_nav_setup_limit

    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LimitData::class.java)) {
          result.putParcelable("limitData", this.limitData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LimitData::class.java)) {
          result.putSerializable("limitData", this.limitData as Serializable)
        } else {
          // Reached only if LimitData is neither Parcelable nor Serializable, so the failure
          // appears when the arguments are built, not when the directions object is created.
          throw UnsupportedOperationException(LimitData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toNavSetupLimit(limitData: LimitData): NavDirections =
        ActionCategoryDetailPlusFragmentToNavSetupLimit(limitData)
  }
}
