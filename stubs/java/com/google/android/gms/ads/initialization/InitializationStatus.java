// Stand-in for the Google Mobile Ads SDK's InitializationStatus: what MobileAds.initialize hands
// to its listener; it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
