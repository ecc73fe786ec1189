/*
 * Plays the alarm sound when started with the play-alarm action, but only if that alarm's mode is
 * switched on in shared preferences. onStartCommand runs the handler directly. The handler checks
 * the one-time or repeating flag and starts an asynchronous SoundPool load of the alarm sound. It
 * then records the device's last known location in digit fields and passes itself and the sound ID
 * to AlarmSoundLoadListener. The location fields are package-private state that the listener can
 * read once loading finishes.
 */
package com.galnemex.alarmclock;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;

public class AlarmIntentService extends IntentService {

    private Handler handler = new Handler();

    /**
     * Refreshed for each handled intent; both flags default to true when the preference was never
     * written.
     */
    private SharedPreferences onetimePrefs;
    private boolean             onetimeFlag;
    private SharedPreferences repeatingPrefs;
    private boolean             repeatingFlag;

    /**
     * False until a provider returns a location, so while it is false the digit fields below hold
     * only their previous or zero values.
     */
    boolean locationFound;
    private int latitudeSign;
    int     latitudeHundreds;
    int     latitudeTens;
    int     latitudeUnits;
    int     latitudeTenths;
    int     latitudeHundredths;
    int     longitudeSign;
    int     longitudeHundreds;
    int     longitudeTens;
    int     longitudeUnits;
    int     longitudeTenths;
    int     longitudeHundredths;

    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    /**
     * Takes the first enabled provider that has a cached fix and stores it through setCoordinates;
     * no new fix is requested. Nothing is stored when fine location permission is not granted or
     * when no provider has a location.
     */
    private void loadLastKnownLocation() {
        double longitudeInDegrees;
        double latitudeInDegrees;
        PackageManager pm = this.getPackageManager();
        String packageName = this.getPackageName();
        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // Passing true limits the list to providers that are currently enabled.
        List<String> providers = locationManager.getProviders(true);
        int permissionFineLocation = 0;
        locationFound = false;
        if (providers != null) {
            permissionFineLocation = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName);
            if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
                Location location = null;
                // Provider order decides which fix wins; the loop stops at the first non-null
                // location.
                for (String provider : providers) {
                    location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        longitudeInDegrees = location.getLongitude();
                        latitudeInDegrees = location.getLatitude();
                        setCoordinates(longitudeInDegrees, latitudeInDegrees);
                        locationFound = true;
                        break;
                    }
                }
            }
        }
    }

    // Splits each coordinate into digits stored as digit + 1 (1 means zero); sign is 1 for positive, 2 for negative.
    private void setCoordinates(double longitudeInDegrees, double latitudeInDegrees) {
        // Worked example for a longitude of -122.4194: sign 2, whole degrees 122 give hundreds 2,
        // then 22 gives tens 3, then 2 gives units 3; 12241.94 % 100 is 41.94, truncated to 41,
        // giving tenths 5 and hundredths 2.
        longitudeSign = 1;
        if (longitudeInDegrees < 0) {
            longitudeInDegrees = longitudeInDegrees * -1.0;
            longitudeSign = 2;
        }
        int longitudeWholeDegrees = (int) longitudeInDegrees;
        longitudeHundreds = 1;
        if (longitudeWholeDegrees > 99) {
            longitudeHundreds = longitudeWholeDegrees / 100;
            ++longitudeHundreds;
            longitudeWholeDegrees = longitudeWholeDegrees % 100;
        }
        longitudeTens = 1;
        if (longitudeWholeDegrees > 9) {
            longitudeTens = longitudeWholeDegrees / 10;
            ++longitudeTens;
            longitudeWholeDegrees = longitudeWholeDegrees % 10;
        }
        longitudeUnits = 1;
        if (longitudeWholeDegrees > 0) {
            longitudeUnits = longitudeWholeDegrees + 1;
        }
        // Only the first two decimals survive, and they are truncated, not rounded: 0.999 becomes
        // 99.
        double fractionalLongitude = longitudeInDegrees * 100;
        int wholeFractionalLongitude = (int) (fractionalLongitude % 100);
        longitudeTenths = 1;
        if (wholeFractionalLongitude > 9) {
            longitudeTenths = wholeFractionalLongitude / 10;
            ++longitudeTenths;
            wholeFractionalLongitude = wholeFractionalLongitude % 10;
        }
        longitudeHundredths = 1;
        if (wholeFractionalLongitude > 0) {
            longitudeHundredths = wholeFractionalLongitude + 1;
        }

        // Latitude goes through the same steps; its hundreds digit stays 1 for any latitude a
        // Location reports, since the magnitude never exceeds 90.
        latitudeSign = 1;
        if (latitudeInDegrees < 0) {
            latitudeInDegrees = latitudeInDegrees * -1.0;
            latitudeSign = 2;
        }
        int latitudeWholeDegrees = (int) latitudeInDegrees;
        latitudeHundreds = 1;
        if (latitudeWholeDegrees > 99) {
            latitudeHundreds = latitudeWholeDegrees / 100;
            ++latitudeHundreds;
            latitudeWholeDegrees = latitudeWholeDegrees % 100;
        }
        latitudeTens = 1;
        if (latitudeWholeDegrees > 9) {
            latitudeTens = latitudeWholeDegrees / 10;
            ++latitudeTens;
            latitudeWholeDegrees = latitudeWholeDegrees % 10;
        }
        latitudeUnits = 1;
        if (latitudeWholeDegrees > 0) {
            latitudeUnits = latitudeWholeDegrees + 1;
        }
        double fractionalLatitude = latitudeInDegrees * 100;
        int wholeFractionalLatitude = (int) (fractionalLatitude % 100);
        latitudeTenths = 1;
        if (wholeFractionalLatitude > 9) {
            latitudeTenths = wholeFractionalLatitude / 10;
            ++latitudeTenths;
            wholeFractionalLatitude = wholeFractionalLatitude % 10;
        }
        latitudeHundredths = 1;
        if (wholeFractionalLatitude > 0) {
            latitudeHundredths = wholeFractionalLatitude + 1;
        }
    }

    private void handleAlarmIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals("com.galnemex.alarmclock.ACTION_PLAY_ALARM")) {
                String alarmMode = intent.getStringExtra("com.galnemex.alarmclock.ALARM_MODE");
                onetimePrefs = getSharedPreferences("com.galnemex.alarmclock.ONETIME_ALARM", Context.MODE_PRIVATE);
                onetimeFlag = onetimePrefs.getBoolean("com.galnemex.alarmclock.ONETIME_ALARM_FLAG", true);

                repeatingPrefs = getSharedPreferences("com.galnemex.alarmclock.REPEATING_ALARM", Context.MODE_PRIVATE);
                // This key is the same one MainActivity reads from the repeating preferences file,
                // so the two must change together.
                repeatingFlag = repeatingPrefs.getBoolean("com.galnemex.worldclock.REPEATING_ALARM_FLAG", true);
                // && binds tighter than ||, so the sound is set up only when the mode is onetime
                // with its flag on, or repeating with its flag on.
                if (onetimeFlag && alarmMode.equals("onetime") || repeatingFlag && alarmMode.equals("repeating")) {
                    // One stream, on the alarm audio stream; load returns an ID at once, but the
                    // sound is usable only after the load-complete callback.
                    SoundPool myPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
                    int alarmSoundID = myPool.load(getApplicationContext(), R.raw.alarmsound, 1);
                    // Runs before the listener is attached, so the location fields are already set
                    // when the listener, which receives this service, reads them.
                    loadLastKnownLocation();
                    final AlarmSoundLoadListener listener = new AlarmSoundLoadListener(this, alarmSoundID);
                    myPool.setOnLoadCompleteListener(listener);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleAlarmIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This does not call super, so the work runs here on the main thread and the worker never
        // calls onHandleIntent for these starts. The load-complete listener is bound to this
        // thread's looper, which outlives the service, so the service stops once the work is
        // handed to the SoundPool.
        handleAlarmIntent(intent);
        stopSelf(startId);
        return START_REDELIVER_INTENT;
    }
}
