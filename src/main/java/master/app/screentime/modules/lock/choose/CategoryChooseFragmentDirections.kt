/*
 * Builds the navigation request that leaves the category chooser for the limit setup graph,
 * carrying one LimitData argument. The outer constructor and the action class are both private, so
 * the companion factory is the only way to create one. The navigation controller then reads the
 * action id and asks for the argument bundle.
 */
package master.app.screentime.modules.lock.choose

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData

class CategoryChooseFragmentDirections private constructor() {
  companion object {
    /**
     * @param limitData Argument from nav_setup_limit
     *
     */
    fun actionCategoryChooseFragment2ToNavSetupLimit(limitData: LimitData): NavDirections =
        ActionCategoryChooseFragment2ToNavSetupLimit(limitData)
  }

  private data class ActionCategoryChooseFragment2ToNavSetupLimit(
    private val limitData: LimitData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_categoryChooseFragment2_to_nav_setup_limit

    /**
     * @return LimitData argument with key "limitData"
     *
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      // LimitData is tested against Parcelable first, so a type that implements both is stored as
      // a Parcelable. The key "limitData" is the name the receiving destination reads.
      if (Parcelable::class.java.isAssignableFrom(LimitData::class.java)) {
        result.putParcelable("limitData", this.limitData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LimitData::class.java)) {
        result.putSerializable("limitData", this.limitData as Serializable)
      } else {
        throw UnsupportedOperationException(LimitData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
