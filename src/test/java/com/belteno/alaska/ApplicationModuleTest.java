package com.belteno.alaska;

import static com.belteno.alaska.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.library.CoverGridView;
import com.belteno.alaska.library.PreviewCachingStrategy;
import com.belteno.alaska.library.PreviewCachingStrategyFactory;
import com.belteno.alaska.library.operation.StackDownloadManager;
import com.belteno.alaska.utils.ActivityLifecycleService;
import com.belteno.alaska.utils.AssetUtils;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {

    @Test
    public void theGraphHandsOutOneInstanceOfEachSingleton() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = ObjectGraph.create(new ApplicationModule(app), new ProvidersModule());
        ProvidersModule.Providers first = graph.get(ProvidersModule.Providers.class);
        ProvidersModule.Providers second = graph.get(ProvidersModule.Providers.class);

        assertSame(app, first.application);
        assertSame(app, first.mainApplication);
        assertSame(app, first.context);
        assertSame(app.getApplicationGraph(), first.graph);
        assertSame(first.openHelper, second.openHelper);
        assertTrue(first.downloadManager instanceof StackDownloadManager);
        assertSame(first.downloadManager, second.downloadManager);
        assertSame(first.animatorSetFactory, second.animatorSetFactory);
        assertSame(app.getSystemService(Context.CONNECTIVITY_SERVICE), first.connectivityManager);
        assertTrue(first.authenticationProvider instanceof EntitlementService);
        assertSame(first.executor, second.executor);
    }

    @Test
    public void imageCacheNamesIgnoreTheQuery() {
        ImageLoader loader = new ApplicationModule((MainApplication) RuntimeEnvironment.getApplication()).provideImageLoader();
        DiscCacheAware cache = loader.getDiscCache();

        assertEquals(cache.get("http://127.0.0.1/cover.jpg?v=1"), cache.get("http://127.0.0.1/cover.jpg?v=2"));
        assertNotEquals(cache.get("http://127.0.0.1/cover.jpg"), cache.get("http://127.0.0.1/back.jpg"));
    }

    @Test
    public void eachCoverGridGetsItsOwnStrategyOnOneProvider() throws Exception {
        PreviewCachingStrategyFactory factory = get(PreviewCachingStrategyFactory.class);
        PreviewCachingStrategy first = factory.create(new CoverGridView());
        PreviewCachingStrategy second = factory.create(new CoverGridView());

        Field provider = PreviewCachingStrategy.class.getDeclaredField("_folioPreviewProvider");
        provider.setAccessible(true);
        assertNotSame(first, second);
        assertSame(provider.get(first), provider.get(second));
    }

    @Test
    public void assetsTellTheHtmlLibraryFromTheMissingBanner() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        AssetUtils assets = ObjectGraph.create(new ApplicationModule(app), new ProvidersModule()).get(ProvidersModule.Providers.class).assets;
        assertTrue(assets.isHtmlLibraryAvailable());
        assertFalse(assets.evaluateBannerAvailability());
    }

    @Test
    public void theLifecycleServiceSignalsAnActivitysLifecycle() {
        List<String> events = new ArrayList<String>();
        ActivityLifecycleService service = get(ActivityLifecycleService.class);
        service.getActivityResumedSignal().add(activity -> events.add("resumed"));
        service.getActivityPostResumedSignal().add(activity -> events.add("post-resumed"));
        service.getActivityPausedSignal().add(activity -> events.add("paused"));
        service.getActivityDestroyedSignal().add(activity -> events.add("destroyed"));

        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        TestSupport.awaitIdle();
        controller.pause().stop().destroy();

        assertEquals(java.util.Arrays.asList("resumed", "post-resumed", "paused", "destroyed"), events);
        assertEquals(null, MainApplication.getCurrentActivity());
    }
}
