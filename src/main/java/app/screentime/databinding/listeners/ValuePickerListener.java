/*
 * Passes NumberPicker value changes to a callback along with a position fixed at construction, so
 * one callback can tell which of several pickers changed and see both the old and new values.
 */
package app.screentime.databinding.listeners;

import android.widget.NumberPicker;

public final class ValuePickerListener implements NumberPicker.OnValueChangeListener {

    public interface PickerValueCallback {
        void onPickerValueChanged(int position, NumberPicker picker, int oldVal, int newVal);
    }

    final PickerValueCallback callback;
    final int position;

    public ValuePickerListener(PickerValueCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        callback.onPickerValueChanged(position, picker, oldVal, newVal);
    }
}
