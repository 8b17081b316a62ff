// Stand-in for Play services' GoogleApiClient (Google sign-in is not rebuilt here): Play services are missing on this host, so an auto-managed client reports that.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient() {
    }

    public static final class Builder {
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            // The API and its options are dropped; Play services would connect the client to them.
            return this;
        }

        public GoogleApiClient build() {
            final OnConnectionFailedListener listener = failedListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
            }
            return new GoogleApiClient();
        }
    }
}
