/*
 * Serves as one shared, lazily built hub of RxJava PublishSubjects for location and weather
 * streams. The first getInstance call creates it with the given Context; later calls return that
 * same object and ignore their Context. The constructor wires two live sources. ADS-B ownship
 * positions go into adsb, and device GPS fixes go into gps when fine-location permission is
 * already granted. The weather subjects are created here and handed out by the getters; this class
 * itself never emits on them.
 */
package us.alvolin.efb.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import us.alvolin.efb.adsb.ADSBFacade;

public class RxCommon {

    PublishSubject metarPublication = null;
    PublishSubject metarGeoJsonPublication = null;
    PublishSubject tfrGeoJsonPublication = null;
    PublishSubject posPublication = null;
    PublishSubject adsbMetarPublication = null;
    PublishSubject nexradImagePublication = null;

    /**
     * PublishSubjects replay nothing, so a subscriber sees only locations emitted after it
     * subscribes.
     */
    PublishSubject<Location> gps = null;
    PublishSubject<Location> adsb = null;

    ReactiveLocationProvider locationProvider = null;

    static RxCommon instance;

    public static RxCommon getInstance(Context ctx) {

        if (instance == null) {
            instance = new RxCommon(ctx);
        }

        return instance;
    }

    public PublishSubject<Location> getADSBGps() {
        return adsb;
    }

    public PublishSubject<Location> getGps() {
        return gps;
    }

    private RxCommon(Context ctx) {

        metarPublication = PublishSubject.create();
        metarGeoJsonPublication = PublishSubject.create();
        tfrGeoJsonPublication = PublishSubject.create();
        posPublication = PublishSubject.create();
        adsbMetarPublication = PublishSubject.create();
        nexradImagePublication = PublishSubject.create();
        adsb = PublishSubject.create();
        gps = PublishSubject.create();

        // Relays each ownship on the main thread. The error handler does not call adsb.onError, so
        // a failed source ends this relay while adsb itself stays open for its subscribers.
        ADSBFacade.getInstance().ownships
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loc -> {
                    adsb.onNext(loc);
                }, error-> {
                    // ownship stream errors are ignored
                });

        // Permission is checked once, at construction; if it is missing then, gps never emits and
        // locationProvider stays null for the life of the singleton, even if permission is granted
        // later.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Asks for updates about every 1000 ms, delivered only after a move of at least 10 m.
            LocationRequest request = LocationRequest.create() //standard GMS LocationRequest
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000)
                    .setSmallestDisplacement(10);

            locationProvider = new ReactiveLocationProvider(ctx);

            locationProvider.getUpdatedLocation(request)
                    .subscribe(loc -> {
                        gps.onNext(loc);
                    }, error -> {
                        Log.e("gps", "Location error", error);
                    });
        }
    }

    public PublishSubject getADSBNexradImagePublication() {
        return nexradImagePublication;
    }

    public PublishSubject getMetarPublication() {

        return  metarPublication;
    }

    public PublishSubject getMetarGeoJsonPublication() {

        return  metarGeoJsonPublication;
    }

    public PublishSubject getTfrGeoJsonPublication() {

        return  tfrGeoJsonPublication;
    }
}
