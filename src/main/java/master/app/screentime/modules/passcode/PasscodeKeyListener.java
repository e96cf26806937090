/*
 * Callback for keypad presses; the verify screen treats -1 as delete.
 */
package master.app.screentime.modules.passcode;

public interface PasscodeKeyListener {
    void onNumber(int i);
}
