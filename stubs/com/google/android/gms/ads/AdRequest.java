/*
 * Stand-in for the ads SDK's ad request. It carries no targeting and is only handed to AdView.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** Makes ad requests. */
    public static class Builder {

        /** Builds the ad request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
