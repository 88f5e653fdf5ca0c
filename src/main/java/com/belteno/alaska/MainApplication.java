/*
 * Creates the Dagger object graph once per process from ApplicationModule and fills its static
 * injection targets. Activities and fragments reach the graph and the application through static
 * getters and inject themselves from it. It also keeps a static reference to the activity in
 * front, driven by the resume, pause and destroy signals of ActivityLifecycleService.
 */
package com.belteno.alaska;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.utils.ActivityLifecycleService;
import com.belteno.alaska.utils.Version;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

/**
 * Builds the application graph and tracks the activity in front.
 */
public class MainApplication extends Application {
    public static final Version VIEWER_VERSION = new Version(1, 0);

    private static MainApplication _application;
    private static Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static getters return this instance from here on; before onCreate runs
        // they return null.
        _application = this;

        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();

        // The current activity is the one last resumed, until it pauses or is destroyed.
        ActivityLifecycleService lifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        lifecycleService.getActivityResumedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                _currentActivity = activity;
            }
        });
        Signal.Handler<Activity> clearHandler = new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                // Clears only when the pausing or destroyed activity is the one recorded. That way
                // a late pause of an old activity, arriving after a new one has resumed, does not
                // wipe out the new one.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }
        };
        lifecycleService.getActivityPausedSignal().add(clearHandler);
        lifecycleService.getActivityDestroyedSignal().add(clearHandler);
    }

    @Override
    public void onTerminate() {
        // Pairs the getHelper call of ApplicationModule's provider.
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
