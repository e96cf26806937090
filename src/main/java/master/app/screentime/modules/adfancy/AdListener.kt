package master.app.screentime.modules.adfancy

import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Events of an [AdLoader] request. Callers name the same event in several ways: each name hands on
 * to the next one, so a listener may override whichever name it uses.
 */
interface AdListener {

    fun onNativeAdLoaded(ad: UnifiedNativeAd) = onUnifiedNativeAdLoaded(ad)

    fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) = onNativeLoaded(unifiedNativeAd)

    fun onNativeLoaded(ad: UnifiedNativeAd) = onUnifiedAdLoaded(ad)

    fun onUnifiedAdLoaded(ad: UnifiedNativeAd) {}

    fun onFancyAdLoaded(adItem: AdItem?) = onAppAdLoaded(adItem)

    fun onAppAdLoaded(ad: AdItem?) = onFancyLoaded(ad)

    fun onFancyLoaded(item: AdItem?) = onAdLoaded(item)

    fun onAdLoaded(ad: AdItem?) {}

    fun onFancyAdLoadFailed() {}

    fun onAdFailedToLoad(errorCode: Int) = onAdLoadFailed(errorCode)

    fun onAdLoadFailed(errorCode: Int) = onLoadFailed(errorCode)

    fun onLoadFailed(code: Int) = onAdFailed(code)

    fun onAdFailed(errorCode: Int) {}

    fun onAdImpression() = onImpression()

    fun onImpression() {}

    fun onAdClicked() {}

    fun onAdOpened() {}

    fun onAdClosed() = onAdDismissed()

    fun onAdDismissed() {}
}
