/*
 * Stand-in for the ads SDK's request builder, under its shrunk name. It carries no targeting and
 * is only handed to AdView.
 */
package com.google.android.gms.ads;

public class f_2 {

    /** Builds the ad request. */
    public f_2 a() {
        return this;
    }
}
