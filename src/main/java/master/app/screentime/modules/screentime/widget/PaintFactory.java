/*
 * Supplies a new default Paint on each invoke; the single shared INSTANCE serves as the
 * initializer for a lazily created Paint.
 */
package master.app.screentime.modules.screentime.widget;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public static final PaintFactory INSTANCE = new PaintFactory();

    PaintFactory() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        return new Paint();
    }
}
