/*
 * A ScrollView that passes each touch event reaching onTouchEvent to an attached UsageDiagramView,
 * then scrolls as usual. The diagram is set from outside and may be null, in which case touches
 * only scroll. The recoveryScroll flag is only stored and read here.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class TouchableScrollView extends ScrollView {
    private boolean recoveryScroll;
    private UsageDiagramView usageDiagram;

    public TouchableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean getRecoveryScroll() {
        return this.recoveryScroll;
    }

    public final UsageDiagramView getUsageDiagramView() {
        return this.usageDiagram;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UsageDiagramView diagramView = this.usageDiagram;
        if (diagramView != null) {
            // The diagram sees the event first, and its result does not stop the scroll handling
            // that follows.
            diagramView.handleTouch(event);
        }

        return super.onTouchEvent(event);
    }

    public final void setRecoveryScroll(boolean flag) {
        this.recoveryScroll = flag;
    }

    public final void setScrollDisabled(boolean flag) {
    }

    public final void setUsageDiagramView(UsageDiagramView view) {
        this.usageDiagram = view;
    }
}
