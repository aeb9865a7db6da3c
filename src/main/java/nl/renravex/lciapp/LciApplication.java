package nl.renravex.lciapp;

import android.app.Application;

import app.catalog.ServiceRegistry;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts the app: builds the ServiceRegistry that every screen looks its services up in, and
 * initialises Countly, whose logging calls throw until it is. Countly's server is a setting
 * (system property lci.countly.url) that points at this machine by default.
 */
public class LciApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceRegistry.init(this);
        Countly.sharedInstance().init(new CountlyConfig(this,
                System.getProperty("lci.countly.key", "lci-app"),
                System.getProperty("lci.countly.url", "http://localhost")));
    }
}
