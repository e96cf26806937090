// Stand-in for Google Mobile Ads' InitializationStatus: the SDK stand-in is ready at once.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
