/*
 * Stand-in for the ads SDK's banner view. Ads are not rebuilt here: it is a plain view that holds
 * the ad's place in the layout, fetches nothing and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View with no children, whereas the SDK's AdView is a ViewGroup. The layout attributes go
 * only to View, so the ad size and ad unit id are never read.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /** Takes an ad request; the placeholder loads nothing. */
    public void loadAd(AdRequest request) {
    }
}
