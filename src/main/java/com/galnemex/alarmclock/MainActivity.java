/*
 * Hosts the entry screen: buttons open the one-time and repeating alarm flows, and the options
 * menu shows dialogs that switch each kind of alarm on or off. GPS location updates stay
 * registered while the activity exists. The two enable flags are cached from shared preferences in
 * onCreate and again in onStart, and the menu reads the cached values to choose which dialog to
 * show. Location updates begin in onCreate or onStart through startLocationUpdates, guarded by the
 * listener field, and are removed in onDestroy.
 */
package com.galnemex.alarmclock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    /**
     * Cached copies of the enable flags; both default to true and use the same files and keys that
     * AlarmIntentService reads.
     */
    SharedPreferences onetimePrefs;
    boolean onetimeEnabled;
    SharedPreferences repeatingPrefs;
    boolean repeatingEnabled;

    private PackageManager packageManager;
    private String packageName;

    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * The listener is assigned before the permission check, so after the first call the field is
     * non-null. Later null checks then skip this method, even when permission was denied.
     */
    private void startLocationUpdates() {
        this.locationListener = new LocationUpdateListener(this);
        int permissionFineLocation = this.packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName);
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // GPS only, no more often than every 60000 ms (one minute) and only after a move of
            // 185000 m (185 km).
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 185000.0f, this.locationListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        Button onetimeAlarmButton = findViewById(R.id.main_activity_onetime_alarm_button);
        onetimeAlarmButton.setOnClickListener(new MainOnetimeClickListener(this));
        Button repeatingAlarmButton = findViewById(R.id.main_activity_repeating_alarm_button);
        repeatingAlarmButton.setOnClickListener(new MainRepeatingClickListener(this));

        final AdView adView = findViewById(R.id.main_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());

        this.packageManager = this.getPackageManager();
        this.packageName = this.getPackageName();

        // Null only on the first pass in a new instance, so onStart, which runs after onCreate,
        // does not register a second time.
        if (this.locationListener == null) {
            startLocationUpdates();
        }
        onetimePrefs = getSharedPreferences("com.galnemex.alarmclock.ONETIME_ALARM", Context.MODE_PRIVATE);
        onetimeEnabled = onetimePrefs.getBoolean("com.galnemex.alarmclock.ONETIME_ALARM_FLAG", true);
        repeatingPrefs = getSharedPreferences("com.galnemex.alarmclock.REPEATING_ALARM", Context.MODE_PRIVATE);
        repeatingEnabled = repeatingPrefs.getBoolean("com.galnemex.worldclock.REPEATING_ALARM_FLAG", true);
        // Volume keys on this screen change the alarm stream, the one the service plays on.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_onetime_alarm) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // When the alarm is on, the disable action sits on the positive button; when it is
            // off, the enable action sits on the negative button. In each dialog the other button
            // only dismisses it.
            if (onetimeEnabled) {
                builder.setMessage(R.string.enabled_onetime_alarm);
                builder.setNegativeButton(R.string.keep_enabled, null);
                builder.setPositiveButton(R.string.make_disable, new MainOnetimeDisableListener(this));
                builder.create().show();

            } else {
                builder.setMessage(R.string.disabled_onetime_alarm);
                builder.setPositiveButton(R.string.keep_disabled, null);
                builder.setNegativeButton(R.string.make_enable, new MainOnetimeEnableListener(this));
                builder.create().show();
            }
            result = true;
        } else if (id == R.id.action_repeating_alarm) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (repeatingEnabled) {
                builder.setMessage(R.string.enabled_repeating_alarm);
                builder.setNegativeButton(R.string.keep_enabled, null);
                builder.setPositiveButton(R.string.make_disable, new MainRepeatingDisableListener(this));
                builder.create().show();

            } else {
                builder.setMessage(R.string.disabled_repeating_alarm);
                builder.setPositiveButton(R.string.keep_disabled, null);
                builder.setNegativeButton(R.string.make_enable, new MainRepeatingEnableListener(this));
                builder.create().show();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the onCreate setup so that coming back to this screen re-reads the enable flags
        // and picks up changes made while it was stopped.
        this.packageManager = this.getPackageManager();
        this.packageName = this.getPackageName();

        if (this.locationListener == null) {
            startLocationUpdates();
        }
        onetimePrefs = getSharedPreferences("com.galnemex.alarmclock.ONETIME_ALARM", Context.MODE_PRIVATE);
        onetimeEnabled = onetimePrefs.getBoolean("com.galnemex.alarmclock.ONETIME_ALARM_FLAG", true);
        repeatingPrefs = getSharedPreferences("com.galnemex.alarmclock.REPEATING_ALARM", Context.MODE_PRIVATE);
        repeatingEnabled = repeatingPrefs.getBoolean("com.galnemex.worldclock.REPEATING_ALARM_FLAG", true);
    }

    @Override
    protected void onDestroy() {
        // A rotated or finished screen leaves no listener behind; the next instance registers its own.
        if (this.locationManager != null) {
            // locationManager is set only when permission was granted, so nothing is removed when
            // no updates were requested.
            this.locationManager.removeUpdates(this.locationListener);
        }
        super.onDestroy();
    }
}
