package com.belteno.alaska;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.content.overlays.AnimatorSetFactory;
import com.belteno.alaska.library.operation.DownloadManager;
import com.belteno.alaska.persistence.ApplicationOpenHelper;
import com.belteno.alaska.utils.AssetUtils;

import dagger.ObjectGraph;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * A module beside ApplicationModule whose one entry point takes what ApplicationModule provides,
 * as the classes that use it would.
 */
@dagger.Module(injects = ProvidersModule.Providers.class, complete = false)
public class ProvidersModule {

    public static class Providers {
        @Inject Application application;
        @Inject MainApplication mainApplication;
        @Inject Context context;
        @Inject ObjectGraph graph;
        @Inject ApplicationOpenHelper openHelper;
        @Inject DownloadManager downloadManager;
        @Inject AnimatorSetFactory animatorSetFactory;
        @Inject ConnectivityManager connectivityManager;
        @Inject AuthenticationProvider authenticationProvider;
        @Inject ScheduledExecutorService executor;
        @Inject AssetUtils assets;
    }
}
