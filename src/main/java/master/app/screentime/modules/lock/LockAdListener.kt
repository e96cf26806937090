/*
 * Receives the lock-screen ad events: it stores loaded ads in LimitManager and reports clicks,
 * impressions and load outcomes to AdTracker and Firebase Analytics. A native-ad success and both
 * fancy-ad outcomes call finishAdLoad, which clears the loading flag and may show the lock.
 */
package master.app.screentime.modules.lock

import android.os.SystemClock
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import app.feature.ads.AdTracker
import app.utils.Logger
import master.app.screentime.app.AppState
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdListener

class LockAdListener internal constructor() : AdListener {
    override fun onAdClicked() {
        Logger.debug("st", "onAdClicked.")
        AdTracker.getInstance().recordClick()
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_click", null)
    }

    override fun onAdImpression() {
        Logger.debug("st", "onAdImpression.")
        AdTracker.getInstance().recordImpression()
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_impression", null)
    }

    /**
     * adLoadedAt is set before finishAdLoad, so the 30-minute validity window counts from this
     * load.
     */
    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        Logger.debug("st", "onUnifiedNativeAdLoaded.")
        LimitManager.setNativeAd(unifiedNativeAd)
        LimitManager.adLoadedAt = SystemClock.elapsedRealtime()
        LimitManager.finishAdLoad()
        FirebaseAnalytics.getInstance(AppState.getAppContext())
            .logEvent("lock_ad_load_success", null)
    }

    /**
     * Only logs the failure event; LimitManager state is left unchanged.
     */
    override fun onAdLoadFailed(errorCode: Int) {
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent("lock_ad_load_failed", null)
    }

    /**
     * A null adItem still replaces the stored fallback ad.
     */
    override fun onFancyAdLoaded(adItem: AdItem?) {
        LimitManager.setFancyAd(adItem)
        Logger.debug("st", "onFancyAdLoaded.")
        LimitManager.finishAdLoad()
    }

    override fun onFancyAdLoadFailed() {
        Logger.debug("st", "onFancyAdLoadFailed.")
        LimitManager.finishAdLoad()
    }
}
