/*
 * Requests one native ad from Google Mobile Ads for the unit id and relays each of its events to
 * the app's own AdListener. When the load fails, the failure goes to that listener first. A house
 * ad from FancyAdLoader then takes its place, delivered through onFancyAdLoaded or
 * onFancyAdLoadFailed. The listener must be set before load, because every callback calls it
 * without a null check.
 */
package master.app.screentime.modules.adfancy;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads a native ad for the unit id; when that fails, hands on the next house ad of {@link FancyAdLoader}.
 */
public final class AdLoader {
    private final Context context;
    private final String unitId;
    /**
     * setListener and setAdListener both write this field, and the last call wins. The callbacks
     * of load read the field when they fire, not when load runs.
     */
    private AdListener listener;

    public AdLoader(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new com.google.android.gms.ads.AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(ad -> listener.onNativeAdLoaded(ad))
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        listener.onAdFailedToLoad(errorCode);
                        // Runs only after the network ad has failed, so the house ad replaces it
                        // rather than joining it.
                        loadFancyAd();
                    }

                    @Override
                    public void onAdImpression() {
                        listener.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdOpened() {
                        listener.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void loadFancyAd() {
        AdItem item = FancyAdLoader.INSTANCE.loadAd(context);
        if (item != null) {
            listener.onFancyAdLoaded(item);
        } else {
            listener.onFancyAdLoadFailed();
        }
    }
}
