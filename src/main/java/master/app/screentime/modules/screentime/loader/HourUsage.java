/*
 * A usage slot that also carries a date number on top of the inherited app, category and summary
 * data.
 */
package master.app.screentime.modules.screentime.loader;

public final class HourUsage extends UsageSlot {

    private int dateNumber;

    public final int getDateNumber() {
        return dateNumber;
    }

    public final void setDateNumber(int i) {
        dateNumber = i;
    }

    public final void ignoreHour(int i) {
    }
}
