/*
 * Binding helpers for a limit-time editor: one labels and colours a duration text, and the others
 * configure the hour and minute wheels.
 */
package master.app.screentime.modules.lock

import android.widget.NumberPicker
import android.widget.TextView
import app.utils.TimeUtils
import master.app.screentime.R

fun bindHourText(hourText: TextView, seconds: Int, enabled: Boolean) {
    // Negative seconds show the custom label and zero shows the set label, both grey; positive
    // values show the formatted duration in blue.
    when {
        seconds < 0 -> {
            hourText.setText(R.string.custom)
            hourText.setTextColor(0xFF8E8E92.toInt())
        }
        seconds == 0 -> {
            hourText.setText(R.string.set)
            hourText.setTextColor(0xFF8E8E92.toInt())
        }
        else -> {
            hourText.text = TimeUtils.formatSeconds(seconds)
            hourText.setTextColor(0xFF3478F6.toInt())
        }
    }
    // Disabled only overrides the colour to grey and keeps whichever text was chosen.
    if (!enabled) {
        hourText.setTextColor(0xFF8E8E92.toInt())
    }
}

fun setupHourPicker(numberPicker: NumberPicker, value: Int) {
    numberPicker.displayedValues = (0..23).map { it.toString() }.toTypedArray()
    numberPicker.maxValue = 23
    numberPicker.minValue = 0
    // Hours stop at 0 and 23 instead of wrapping, and value must lie in that range.
    numberPicker.wrapSelectorWheel = false
    numberPicker.value = value
}

fun setupMinutePicker(numberPicker: NumberPicker, value: Int) {
    numberPicker.displayedValues = (0..59).map { it.toString() }.toTypedArray()
    numberPicker.maxValue = 59
    numberPicker.minValue = 0
    // Minutes wrap from 59 back to 0, unlike the hour wheel.
    numberPicker.wrapSelectorWheel = true
    numberPicker.value = value
}
