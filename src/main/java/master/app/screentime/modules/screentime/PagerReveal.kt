package master.app.screentime.modules.screentime

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.screentime.databinding.DailyDiagramBinding

/**
 * Sets the binding's `selected` state and makes the pager visible.
 */
internal class PagerReveal(
        private val binding: DailyDiagramBinding,
        private val pager: ViewPager2) : () -> Unit {
    /**
     * Run the reveal
     */
    fun reveal() {
        // Selected state is set before the pager becomes visible.
        binding.selected = true
        pager.visibility = View.VISIBLE
    }

    /**
     * Lets the reveal be passed wherever a () -> Unit callback is expected.
     */
    override fun invoke() {
        reveal()
    }
}
