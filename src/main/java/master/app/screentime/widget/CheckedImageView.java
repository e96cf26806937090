/*
 * Image view that keeps its own checked flag and adds the platform checked state to its drawable
 * state. State-list drawables can then change their look when the view is checked, unchecked or
 * toggled.
 */
package master.app.screentime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {

    private boolean checked = false;

    /**
     * One-element state set, merged in only while checked.
     */
    private final static int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one spare slot, so mergeDrawableStates has room to append
        // state_checked without running past the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        final int[] merge = checked ? CHECKED_STATE_SET : null;
        if (merge != null) {
            mergeDrawableStates(drawableState, merge);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes the drawable state only on a real change, so repeated calls with the same
        // value do no work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
