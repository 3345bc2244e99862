/* Stand-in for the Google Mobile Ads request: built and handed to an ad, it carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
