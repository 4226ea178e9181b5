/*
 * Stand-in for Google's ads SDK (play-services-ads, not served here): the members this app calls.
 * No ad is ever served.
 */
package com.google.android.gms.ads;

public interface MediaContent {
}
