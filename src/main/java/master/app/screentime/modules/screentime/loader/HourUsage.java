package master.app.screentime.modules.screentime.loader;

public final class HourUsage extends UsageSlot {

    private int hour;

    public final int getHour() {
        return hour;
    }

    public final void setHour(int i) {
        hour = i;
    }

    public final void ignoreHour(int i) {
    }
}
