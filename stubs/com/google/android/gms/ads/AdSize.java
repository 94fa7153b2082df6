package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdSize (see AdView). */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
