/*
 * Location listener that is handed a MainActivity. Its callback ignores every fix, and the
 * activity field is never read in this class.
 */
package com.galnemex.alarmclock;

import android.location.Location;
import android.location.LocationListener;

//=============================================================================
class LocationUpdateListener implements LocationListener
{
    MainActivity activity;

    LocationUpdateListener (MainActivity activity)
    {  this.activity = activity;
    }

    /**
     * Being registered keeps the GPS fixes coming; LocationManager keeps the latest one as the last
     * known location that AlarmIntentService reads, so nothing more is done with it here.
     */
    public void onLocationChanged (Location location)
    {
    }
}
