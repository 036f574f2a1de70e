/*
 * Finds the device's position once and reverse-geocodes it. getLocation first takes the newest
 * last known fix from the enabled providers and uses it directly if it is under ten minutes old.
 * Otherwise requestSingleFix asks the network provider, or else GPS, for one fix and keeps the old
 * fix as a fallback. A per-request AtomicBoolean lets only the first of a fix, a permission
 * failure or the 15-second timeout deliver. resolveAddress geocodes on a new thread and calls the
 * listener there; earlier errors arrive on the calling or main thread.
 */
package com.pelnelix.ventures.bean.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelnelix.ventures.bean.TMLocationInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot location with reverse geocoding, on the platform LocationManager and Geocoder. The
 * caller must hold a location permission. The listener is called exactly once, possibly on a background
 * thread, with error code {@link #OK}, {@link #ERROR_NO_PROVIDER}, {@link #ERROR_TIMEOUT} or
 * {@link #ERROR_GEOCODE} (the fix is then set but no address).
 */
public class TMLocationUtilsV2 {

    /**
     * OK also means an address was found; the other codes tell which stage failed.
     */
    public static final int OK = 0;
    public static final int ERROR_NO_PROVIDER = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_GEOCODE = 3;

    /** How long to wait for a fresh fix when no last known location exists. */
    private static final long TIMEOUT_MS = 15000;
    /** A last known fix younger than this is used without asking for a new one. */
    private static final long MAX_FIX_AGE_MS = 10 * 60 * 1000;

    public interface OnLocationListener {
        void onLocation(TMLocationInfo tmLocationInfo);
    }

    /**
     * The instance holds no request state, so overlapping calls each run independently with their
     * own listener and flag.
     */
    private static TMLocationUtilsV2 instance;

    public static synchronized TMLocationUtilsV2 getInstance() {
        if (instance == null) {
            instance = new TMLocationUtilsV2();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void getLocation(Context context, OnLocationListener listener) {
        // The request and the geocoding thread keep only the application context, so a passed
        // activity isn't held for up to 15 seconds.
        Context appContext = context.getApplicationContext();
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliverError(listener, ERROR_NO_PROVIDER, "no location service", null);
            return;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the fix with the latest timestamp wins
            // regardless of accuracy.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            deliverError(listener, ERROR_NO_PROVIDER, "no location permission", null);
            return;
        }
        // Example: a fix from 4 minutes ago (240000 ms < 600000 ms) is geocoded at once; one from
        // 12 minutes ago triggers a fresh request and becomes the fallback.
        if (best != null && System.currentTimeMillis() - best.getTime() < MAX_FIX_AGE_MS) {
            resolveAddress(appContext, best, listener);
            return;
        }
        String provider = null;
        // Network is tried before GPS.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            // With every provider off, a stale fix is still geocoded rather than reporting an
            // error.
            if (best != null) {
                resolveAddress(appContext, best, listener);
            } else {
                deliverError(listener, ERROR_NO_PROVIDER, "no location provider enabled", null);
            }
            return;
        }
        requestSingleFix(appContext, manager, provider, best, listener);
    }

    @SuppressLint("MissingPermission")
    private void requestSingleFix(Context context, LocationManager manager, String provider,
                                  Location fallback, OnLocationListener listener) {
        // requestLocationUpdates is posted to the main thread and given the main looper, so
        // getLocation can be called from any thread and the updates arrive on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Shared by fix, permission failure and timeout; compareAndSet lets exactly one of them
        // finish the request.
        AtomicBoolean done = new AtomicBoolean(false);
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done.compareAndSet(false, true)) {
                    // Updates stop after the first fix because only one is wanted.
                    manager.removeUpdates(this);
                    resolveAddress(context, location, listener);
                }
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        main.post(() -> {
            try {
                manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // After this, the pending timeout finds done set and does nothing.
                if (done.compareAndSet(false, true)) {
                    deliverError(listener, ERROR_NO_PROVIDER, "no location permission", null);
                }
            }
        });
        // Timed from the post, not from when updates began. If no fix arrives within 15 s, the
        // stale fallback is geocoded, or ERROR_TIMEOUT is delivered when there is none.
        main.postDelayed(() -> {
            if (done.compareAndSet(false, true)) {
                manager.removeUpdates(locationListener);
                if (fallback != null) {
                    resolveAddress(context, fallback, listener);
                } else {
                    deliverError(listener, ERROR_TIMEOUT, "location timeout", null);
                }
            }
        }, TIMEOUT_MS);
    }

    /** Reverse geocoding blocks, so it runs on its own thread. */
    private void resolveAddress(Context context, Location location, OnLocationListener listener) {
        // Geocoder.getFromLocation can block on the network, so it stays off the main thread; the
        // listener is called on this "tm-geocode" thread.
        new Thread(() -> {
            TMLocationInfo info = new TMLocationInfo();
            info.setLocation(location);
            try {
                // Without a geocoder backend the fix is still delivered, with ERROR_GEOCODE.
                if (!Geocoder.isPresent()) {
                    throw new IllegalStateException("no geocoder");
                }
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    throw new IllegalStateException("no address for this location");
                }
                Address address = addresses.get(0);
                TMLocationInfo.AddressComponent component = new TMLocationInfo.AddressComponent();
                component.setProvince(address.getAdminArea());
                component.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                component.setDistrict(address.getSubLocality());
                // The platform has no administrative division code; the postal code is the
                // closest region code it offers.
                component.setAdCode(address.getPostalCode());
                info.setAddressComponent(component);
                info.setErrorCode(OK);
            } catch (Exception e) {
                info.setErrorCode(ERROR_GEOCODE);
                // String.valueOf turns a null message into the text "null" instead of leaving
                // errorInfo unset.
                info.setErrorInfo(String.valueOf(e.getMessage()));
            }
            listener.onLocation(info);
        }, "tm-geocode").start();
    }

    /**
     * Runs on the caller's thread; every call here passes a null location.
     */
    private void deliverError(OnLocationListener listener, int code, String message, Location location) {
        TMLocationInfo info = new TMLocationInfo();
        info.setErrorCode(code);
        info.setErrorInfo(message);
        info.setLocation(location);
        listener.onLocation(info);
    }
}
