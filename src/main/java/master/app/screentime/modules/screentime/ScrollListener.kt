package master.app.screentime.modules.screentime

import androidx.core.widget.NestedScrollView
import app.screentime.databinding.ScreenTimePlusBinding

/**
 * Notifies the fragment when the content is scrolled past the bottom of
 * `layoutRadioGroup`, in either direction.
 */
internal class ScrollListener(private val binding: ScreenTimePlusBinding,
                              private val fragment: ScreenTimePlusFragment) : NestedScrollView.OnScrollChangeListener {
    /**
     * Acts only when the scroll position crosses past the radio group's bottom edge.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        val radioGroupBottom: Int = binding.layoutRadioGroup.bottom
        if (scrollY > oldY && scrollY > radioGroupBottom) {
            // scroll down
            fragment.setDatePickerVisible(oldY != 0)
        } else if (scrollY < oldY && scrollY < radioGroupBottom) {
            // scroll up
            fragment.hideDatePicker()
        }
    }
}
