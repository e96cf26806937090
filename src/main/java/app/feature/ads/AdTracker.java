/*
 * Keeps ad click and impression counters in a private preferences file and decides from them
 * whether an ad may be shown. The single, lazily created instance needs init with a context before
 * any other call, because every preference read goes through that stored application context.
 * Clicks and impressions each keep a lifetime total, a count for the current day and a last-event
 * timestamp, and a high click rate marks the user and logs an analytics event.
 */
package app.feature.ads;

import android.VersionUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdTracker {
    private static AdTracker instance;
    private Context context;

    private AdTracker() {

    }

    public static AdTracker getInstance() {
        if (instance == null) instance = new AdTracker();
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("ad_block_setting", Context.MODE_PRIVATE);
    }

    /**
     * Adds the current date in yyyy-MM-dd form to the prefix, so each calendar day gets its own
     * key; daily counts start at zero because a new key is used, not because old keys are reset.
     */
    private static String dailyKey(String prefix) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return prefix + format.format(date);
    }

    public void recordClick() {
        SharedPreferences pref = getPreferences();
        String dailyKey = dailyKey("ad_click_day_count_");

        final int clickCount = pref.getInt("ad_click_count", 0);
        final int dayClickCount = pref.getInt(dailyKey, 0);

        pref.edit()
                .putLong("ad_last_click_time", System.currentTimeMillis())
                .putInt("ad_click_count", clickCount + 1)
                .putInt(dailyKey, dayClickCount + 1)
                .apply();

        // Impressions default to 1 so the division never divides by zero before any impression is
        // recorded. The click total is read again after apply(), which SharedPreferences shows in
        // memory at once, so the rate includes this click.
        int impressionCount = pref.getInt("ad_impression_count", 1);
        float clickRate = pref.getInt("ad_click_count", 0) * 1.0f / impressionCount;

        // Flag users whose click rate is too high
        if (impressionCount >= 5 && clickRate >= 0.2f) {
            // For example, 10 impressions and 2 clicks give a rate of 0.2 and set the flag; with
            // fewer than 5 impressions nothing is flagged, whatever the rate.
            pref.edit()
                    .putBoolean("ad_black_user", true)
                    .apply();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "user_country");
            bundle.putString(FirebaseAnalytics.Param.VALUE, Locale.getDefault().getCountry());
            FirebaseAnalytics.getInstance(context).logEvent("BAN_USER", bundle);
        }
    }

    public void recordImpression() {
        SharedPreferences pref = getPreferences();
        String dailyKey = dailyKey("ad_impression_day_count_");

        final int imprCount = pref.getInt("ad_impression_count", 0);
        final int dayImprCount = pref.getInt(dailyKey, 0);

        pref.edit()
                .putLong("ad_last_impression_time", System.currentTimeMillis())
                .putInt("ad_impression_count", imprCount + 1)
                .putInt(dailyKey, dayImprCount + 1)
                .apply();
    }

    public boolean shouldShowAd() {
        SharedPreferences pref = getPreferences();

        // When VersionUtils.kitkat() is true, no ad is shown, and no counter is read.
        if (VersionUtils.kitkat()) {
            return false;
        }

        String dailyKey = dailyKey("ad_click_day_count_");
        final long lastedClickTime = pref.getLong("ad_last_click_time", 0);
        final int dayClickCount = pref.getInt(dailyKey, 0);

        // Fewer than 3 clicks today and at least 30 minutes since the last click
        if (dayClickCount < 3 && (System.currentTimeMillis() - lastedClickTime) >= 30 * 60 * 1000) {
            return true;
        }

        return false;
    }


    public boolean canShowAd() {
        return shouldShowAd();
    }

    /** A native ad closes after its click, which recordClick already counted. */
    public void recordClose() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
