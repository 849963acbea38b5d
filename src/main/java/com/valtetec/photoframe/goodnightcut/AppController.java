package com.valtetec.photoframe.goodnightcut;

import android.app.Application;
import android.text.TextUtils;

import b.a.a.n;
import b.a.a.o;

import com.facebook.ads.AdSettings;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private o requestQueue;

    private static AppController instance;

    /**
     * Set in onCreate, so this is null until the application has been created.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(n<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.S((TextUtils.isEmpty(tag) ? TAG : tag));
        getRequestQueue().a(req);
    }

    public o getRequestQueue() {
        // Created lazily once, on the application context, so it outlives any activity.
        if (requestQueue == null) {
            requestQueue = b.a.a.w.n.a(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        a.k.a_2.k(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
    }
}
