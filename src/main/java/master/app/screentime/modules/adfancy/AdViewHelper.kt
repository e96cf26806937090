/*
 * Fills the ad card with content and fades views in. A network native ad goes into an existing
 * UnifiedNativeAdView: the ad's headline, body and call-to-action text go into its TextViews,
 * those views are registered as the ad's asset views, and the ad itself is attached last. A house
 * ad gets a newly inflated template_view that replaces everything in the container, with one click
 * listener on both the card and its button.
 */
package master.app.screentime.modules.adfancy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import master.app.screentime.R

/**
 * Fills the ad card (template_view) with a native ad or a house ad, and fades ad views in.
 * Callers use several names for each of these.
 */
object AdViewHelper {

    fun populateNativeAdView(adView: UnifiedNativeAdView, ad: UnifiedNativeAd) {
        val headline = adView.findViewById<TextView>(R.id.primary)
        // A lookup misses when the layout lacks that id; the text is then skipped and null is
        // registered as the asset view.
        headline?.text = ad.headline
        adView.setHeadlineView(headline)
        val body = adView.findViewById<TextView>(R.id.secondary)
        body?.text = ad.body
        adView.setBodyView(body)
        val cta = adView.findViewById<TextView>(R.id.cta)
        cta?.text = ad.callToAction
        adView.setCallToActionView(cta)
        // This call comes after the three asset views are registered, which is the order the
        // Mobile Ads view expects.
        adView.setNativeAd(ad)
    }

    fun populateNativeAd(adView: UnifiedNativeAdView, ad: UnifiedNativeAd) = populateNativeAdView(adView, ad)

    fun bindNativeAd(adView: UnifiedNativeAdView, ad: UnifiedNativeAd) = populateNativeAdView(adView, ad)

    fun populate(adView: UnifiedNativeAdView, ad: UnifiedNativeAd) = populateNativeAdView(adView, ad)

    fun bindFancyAd(container: ViewGroup, ad: AdItem, listener: View.OnClickListener) {
        // attachToRoot is false, so the card joins the container only through addView below, after
        // removeAllViews has cleared any earlier card.
        val adView = LayoutInflater.from(container.context).inflate(R.layout.template_view, container, false)
        adView.findViewById<TextView>(R.id.primary)?.text = ad.title
        adView.findViewById<TextView>(R.id.secondary)?.text = ad.description
        val cta = adView.findViewById<TextView>(R.id.cta)
        cta?.text = ad.cta
        cta?.setOnClickListener(listener)
        adView.setOnClickListener(listener)
        container.removeAllViews()
        container.addView(adView)
    }

    fun showFancyAd(container: ViewGroup, ad: AdItem, listener: View.OnClickListener) = bindFancyAd(container, ad, listener)

    fun bindAppAdView(container: ViewGroup, ad: AdItem, listener: View.OnClickListener) = bindFancyAd(container, ad, listener)

    fun bindClick(container: ViewGroup, ad: AdItem, listener: View.OnClickListener) = bindFancyAd(container, ad, listener)

    fun animateIn(view: View, delay: Long) {
        // Alpha is set to zero before the view becomes visible, so the view never flashes at full
        // opacity before the delayed fade begins.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setStartDelay(delay).start()
    }

    fun showAfterDelay(view: View, delay: Long) = animateIn(view, delay)

    fun fadeIn(view: View, delay: Long) = animateIn(view, delay)
}
