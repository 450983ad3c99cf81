// Stand-in for the Google Mobile Ads SDK's load error (see MobileAds): what every load reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
