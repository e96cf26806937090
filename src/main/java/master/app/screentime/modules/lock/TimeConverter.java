/*
 * Converts between a duration in seconds and whole hours and minutes. For 5430 seconds, hours is 1
 * and minutes is 90 % 60 = 30, while toSeconds(1, 30) gives 5400, dropping the leftover 30
 * seconds.
 */
package master.app.screentime.modules.lock;

public final class TimeConverter {

  public static final int getHours(int seconds) {
    return computeHours(seconds);
  }

  private static final int computeHours(int seconds) {
    return seconds / 3600;
  }

  public static final int getMinutes(int seconds) {
    return computeMinutes(seconds);
  }

  private static final int computeMinutes(int seconds) {
    return (seconds / 60) % 60;
  }

  public static final int toSeconds(int hour, int minute) {
    return computeSeconds(hour, minute);
  }

  private static final int computeSeconds(int hour, int minute) {
    return hour * 3600 + minute * 60;
  }
}
