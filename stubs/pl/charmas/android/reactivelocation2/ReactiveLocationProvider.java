// Stand-in for ReactiveLocationProvider (it needs Play services, missing on this host): hands on Android LocationManager fixes as an Observable.
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * GPS fixes at the request's interval and smallest displacement, delivered on the main looper,
     * until the subscription ends.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(emitter -> {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            final LocationListener listener = emitter::onNext;
            // Uses GPS with only the interval and displacement, while the library's fused provider
            // also honours priority, fastest interval and update count.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), request.getSmallestDisplacement(),
                    listener, Looper.getMainLooper());
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        });
    }
}
