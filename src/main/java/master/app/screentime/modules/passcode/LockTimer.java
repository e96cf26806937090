/*
 * Holds, in one process-wide static, the elapsed-realtime moment a passcode lockout began; zero
 * means none.
 */
package master.app.screentime.modules.passcode;

public final class LockTimer {
   private static long lockTime;

   public static final long getLockTime() {
      return lockTime;
   }

   public static final void setLockTime(long lockTime) {
      LockTimer.lockTime = lockTime;
   }
}
