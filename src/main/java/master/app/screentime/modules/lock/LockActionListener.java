/*
 * Callback interface reporting minute and hour values separately whenever either one changes.
 */
package master.app.screentime.modules.lock;

public interface LockActionListener {

    void onMinutesChanged(int minutes);

    void onHoursChanged(int hours);
}
