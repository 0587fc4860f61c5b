package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, which no registry serves: a request carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
