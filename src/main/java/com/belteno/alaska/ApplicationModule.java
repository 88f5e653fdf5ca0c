/*
 * Supplies the application-wide objects of the Dagger 1 graph: the running application under three
 * types, its graph and resources, and shared singletons for the database helper, downloads,
 * animator sets, connectivity, authentication, image loading and scheduled work. Most provide
 * methods read the application held by the module, so the graph needs a module built with it.
 * Several methods call back into that application's graph, to inject a new object or fetch a
 * service, so they only work once the graph exists.
 */
package com.belteno.alaska;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.belteno.alaska.analytics.AnalyticsAppStartCloseMonitor;
import com.belteno.alaska.analytics.AnalyticsFolioController;
import com.belteno.alaska.analytics.AnalyticsOverlayTrackingMonitor;
import com.belteno.alaska.analytics.OmnitureTracker;
import com.belteno.alaska.analytics.TrackerService;
import com.belteno.alaska.analytics.TrackerServiceUtils;
import com.belteno.alaska.analytics.overlays.OverlayStartTracker;
import com.belteno.alaska.analytics.overlays.OverlayTracker;
import com.belteno.alaska.analytics.overlays.VideoOverlayTracker;
import com.belteno.alaska.auth.AuthProgressDialogFactory;
import com.belteno.alaska.auth.AuthenticationFragment;
import com.belteno.alaska.auth.AuthenticationHandler;
import com.belteno.alaska.auth.AuthenticationHandlerFactory;
import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.content.AssetView;
import com.belteno.alaska.content.ContentFactory;
import com.belteno.alaska.content.CrossfadeView;
import com.belteno.alaska.content.HtmlAssetView;
import com.belteno.alaska.content.MediaPlaybackManager;
import com.belteno.alaska.content.MemoryManager;
import com.belteno.alaska.content.RendererFactory;
import com.belteno.alaska.content.delegates.ContentLifecycleDelegateFactory;
import com.belteno.alaska.content.overlays.AnimatorSetFactory;
import com.belteno.alaska.content.overlays.BackgroundAudioService;
import com.belteno.alaska.content.overlays.ButtonOverlayView;
import com.belteno.alaska.content.overlays.CrossfadeOverlayView;
import com.belteno.alaska.content.overlays.CustomVideoControls;
import com.belteno.alaska.content.overlays.CustomVideoView;
import com.belteno.alaska.content.overlays.FullscreenCustomVideoControls;
import com.belteno.alaska.content.overlays.FullscreenVideoActivity;
import com.belteno.alaska.content.overlays.ImageOverlayView;
import com.belteno.alaska.content.overlays.ImagePanOverlayView;
import com.belteno.alaska.content.overlays.ImageSequenceOverlayView;
import com.belteno.alaska.content.overlays.MultiStateOverlayView;
import com.belteno.alaska.content.overlays.ScrollableFrameOverlayView;
import com.belteno.alaska.content.overlays.SlideshowAnimator;
import com.belteno.alaska.content.overlays.VideoOverlayView;
import com.belteno.alaska.content.overlays.binding.OverlayActionTasks;
import com.belteno.alaska.content.overlays.binding.OverlayBindingActionService;
import com.belteno.alaska.content.overlays.web.WebOverlayView;
import com.belteno.alaska.distribution.DistributionService;
import com.belteno.alaska.entitlement.DirectEntitlementParser;
import com.belteno.alaska.entitlement.DirectEntitlementService;
import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.entitlement.EntitlementXmlParser;
import com.belteno.alaska.foliomodel.parser.FolioXmlReader;
import com.belteno.alaska.folioview.FolioActivity;
import com.belteno.alaska.folioview.controller.ArticleContentViewController;
import com.belteno.alaska.folioview.controller.ArticleViewController;
import com.belteno.alaska.folioview.controller.FolioViewController;
import com.belteno.alaska.folioview.controller.FolioViewUtils;
import com.belteno.alaska.folioview.controller.NavigationController;
import com.belteno.alaska.folioview.controller.ViewControllerFactory;
import com.belteno.alaska.folioview.model.ContentViewModel;
import com.belteno.alaska.folioview.model.FolioViewModel;
import com.belteno.alaska.folioview.model.VideoOverlayViewModel;
import com.belteno.alaska.folioview.toc.TocListAdapter;
import com.belteno.alaska.folioview.toc.TocListItemView;
import com.belteno.alaska.folioview.toc.TocListView;
import com.belteno.alaska.folioview.view.ArticleInfoView;
import com.belteno.alaska.folioview.view.ScrollView2D;
import com.belteno.alaska.image.BitmapFactory;
import com.belteno.alaska.image.BitmapPool;
import com.belteno.alaska.jsapi.AnalyticsApi;
import com.belteno.alaska.jsapi.ConfigurationApi;
import com.belteno.alaska.jsapi.DeviceApi;
import com.belteno.alaska.jsapi.DialogApi;
import com.belteno.alaska.jsapi.FolioDataApi;
import com.belteno.alaska.jsapi.JsApiMediator;
import com.belteno.alaska.jsapi.LibraryApi;
import com.belteno.alaska.jsapi.LibraryApiMediator;
import com.belteno.alaska.jsapi.ReadingApi;
import com.belteno.alaska.jsapi.ReadingApiMediator;
import com.belteno.alaska.jsapi.SettingsApi;
import com.belteno.alaska.jsapi.TransactionApi;
import com.belteno.alaska.library.CoverGridView;
import com.belteno.alaska.library.CoverView;
import com.belteno.alaska.library.EntitlementBannerView;
import com.belteno.alaska.library.FolioOpenController;
import com.belteno.alaska.library.HtmlLibraryView;
import com.belteno.alaska.library.PreviewCachingStrategyFactory;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.library.model.LibraryViewModel;
import com.belteno.alaska.library.operation.ArticleParse;
import com.belteno.alaska.library.operation.BaseFolioDownload;
import com.belteno.alaska.library.operation.BaseSectionDownload;
import com.belteno.alaska.library.operation.DownloadManager;
import com.belteno.alaska.library.operation.FolioArchive;
import com.belteno.alaska.library.operation.FolioDownload;
import com.belteno.alaska.library.operation.FolioParse;
import com.belteno.alaska.library.operation.FolioPurchase;
import com.belteno.alaska.library.operation.FolioUpdate;
import com.belteno.alaska.library.operation.GetFolioInfo;
import com.belteno.alaska.library.operation.LibraryUpdate;
import com.belteno.alaska.library.operation.LoadPreview;
import com.belteno.alaska.library.operation.OperationFactory;
import com.belteno.alaska.library.operation.OperationManager;
import com.belteno.alaska.library.operation.PartDownload;
import com.belteno.alaska.library.operation.PersistenceUtils;
import com.belteno.alaska.library.operation.RegisterReceipt;
import com.belteno.alaska.library.operation.SectionDownload;
import com.belteno.alaska.library.operation.SectionUpdate;
import com.belteno.alaska.library.operation.SignIn;
import com.belteno.alaska.library.operation.SignOut;
import com.belteno.alaska.library.operation.StackDownloadManager;
import com.belteno.alaska.library.operation.Subscribe;
import com.belteno.alaska.library.operation.ViewFolio;
import com.belteno.alaska.library.preview.FolioPreviewProvider;
import com.belteno.alaska.library.preview.FolioPreviewProviderDependencyFactory;
import com.belteno.alaska.library.settings.SettingsActivity;
import com.belteno.alaska.library.settings.SettingsFragment;
import com.belteno.alaska.library.settings.StorageSelectorFragment;
import com.belteno.alaska.logging.LoggingService;
import com.belteno.alaska.model.Article;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.FolioFactory;
import com.belteno.alaska.model.OtherFolioPart;
import com.belteno.alaska.model.Section;
import com.belteno.alaska.model.Subscription;
import com.belteno.alaska.net.HttpUrlConnectionFactory;
import com.belteno.alaska.pdf.MuPdfLibrary;
import com.belteno.alaska.pdf.PdfManager;
import com.belteno.alaska.persistence.ApplicationOpenHelper;
import com.belteno.alaska.persistence.ModelObjectCache;
import com.belteno.alaska.persistence.PersistenceManager;
import com.belteno.alaska.persistence.UpgradeHelper;
import com.belteno.alaska.placeholder.SdcardBrowserActivity;
import com.belteno.alaska.purchasing.PurchasingServiceFactory;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.signal.collection.SignalingArrayList;
import com.belteno.alaska.signal.collection.SignalingHashMap;
import com.belteno.alaska.utils.ActivityLifecycleService;
import com.belteno.alaska.utils.AlertUtils;
import com.belteno.alaska.utils.BitmapUtils;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.ExternalIntentHandler;
import com.belteno.alaska.utils.FileUtils;
import com.belteno.alaska.utils.FolioDescriptorUtils;
import com.belteno.alaska.utils.HttpUtils;
import com.belteno.alaska.utils.JsonUtils;
import com.belteno.alaska.utils.MediaUtils;
import com.belteno.alaska.utils.NetworkUtils;
import com.belteno.alaska.utils.NotificationHelper;
import com.belteno.alaska.utils.PreferencesService;
import com.belteno.alaska.utils.RenditionUtils;
import com.belteno.alaska.utils.SharedPreferencesFactory;
import com.belteno.alaska.utils.StorageLocation;
import com.belteno.alaska.utils.StorageLocationFactory;
import com.belteno.alaska.utils.concurrent.BackgroundExecutor;
import com.belteno.alaska.utils.concurrent.ThreadUtils;
import com.belteno.alaska.utils.factories.ScrollerFactory;
import com.belteno.alaska.utils.factories.StreamFactory;
import com.belteno.alaska.utils.factories.ViewFactory;
import com.belteno.alaska.web.WebViewUtils;
import com.belteno.alaska.webview.DpsAbstractWebView;
import com.belteno.alaska.webview.DpsWebViewClient;
import com.belteno.alaska.webview.DpsWebViewGestureListener;
import com.belteno.alaska.webview.DpsWebViewJavascriptInterface;
import com.belteno.alaska.webview.InAppBrowserFragment;
import com.belteno.alaska.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * The injects list must agree with INJECTS in the adapter class, and staticInjections with its
 * STATIC_INJECTIONS. library = true keeps validation from reporting provide methods that no listed
 * class uses. A class absent from injects is rejected as an entry point when the graph is asked to
 * inject its members.
 */
@dagger.Module(
        injects = {
                //utils
                HttpUtils.class,
                HttpUrlConnectionFactory.class,
                JsonUtils.class,
                WebViewUtils.class,
                NetworkUtils.class,
                NotificationHelper.class,
                FileUtils.class,
                ViewFactory.class,
                ScrollerFactory.class,
                MediaUtils.class,
                RenditionUtils.class,
                FolioDescriptorUtils.class,
                ViewFolio.class,
                ExternalIntentHandler.class,
                AlertUtils.class,
                DeviceUtils.class,
                BitmapUtils.class,
                BitmapFactory.class,
                BitmapPool.class,
                ThreadUtils.class,
                BackgroundExecutor.class,
                ActivityLifecycleService.class,
                StorageLocationFactory.class,
                StorageLocation.class,
                StreamFactory.class,
                PreferencesService.class,
                PdfManager.class,
                SignalFactory.class,

                //activities
                LibraryActivity.class,
                FolioActivity.class,
                SettingsActivity.class,
                SdcardBrowserActivity.class,

                //fragments
                NativeLibraryFragment.class,
                HtmlLibraryFragment.class,
                AuthenticationFragment.class,
                InAppBrowserFragment.class,

                //html views and related utilities
                WebOverlayView.class,
                HtmlLibraryView.class,
                WebViewActivity.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                ViewerSdkService.SdkBinder.class,

                //viewer SDK views and related utilities
                HtmlAssetView.class,
                ViewerSdkService.class,

                //entitlement
                EntitlementService.class,
                DirectEntitlementService.class,
                EntitlementXmlParser.class,
                DirectEntitlementParser.class,

                //distribution & purchasing
                DistributionService.class,

                //library
                LibraryModel.class,
                LibraryViewModel.class,
                CoverGridView.class,
                CoverView.class,

                //folio
                Folio.class,
                FolioFactory.class,
                FolioXmlReader.class,
                Section.class,
                Article.class,
                OtherFolioPart.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                ContentViewModel.class,

                //downloads and purchases
                Subscription.class,
                Subscribe.class,
                OperationFactory.class,
                OperationManager.class,
                StackDownloadManager.class,
                RegisterReceipt.class,
                FolioDownload.class,
                SectionDownload.class,
                PartDownload.class,
                ArticleParse.class,
                FolioParse.class,
                SignIn.class,
                SignOut.class,
                FolioPurchase.class,
                LoadPreview.class,
                GetFolioInfo.class,
                LibraryUpdate.class,
                FolioUpdate.class,
                SectionUpdate.class,
                FolioArchive.class,

                //persistence
                ApplicationOpenHelper.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                ModelObjectCache.class,
                PreviewCachingStrategyFactory.class,
                UpgradeHelper.class,

                //entitlement banner
                EntitlementBannerView.class,

                //overlays
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                CustomVideoControls.class,
                ImageSequenceOverlayView.class,
                MultiStateOverlayView.class,
                OmnitureTracker.class,
                TrackerService.class, TrackerServiceUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                FullscreenCustomVideoControls.class,
                FullscreenVideoActivity.class,
                SlideshowAnimator.class,
                ButtonOverlayView.class,
                OverlayBindingActionService.class,
                BackgroundAudioService.class,
                CrossfadeOverlayView.class,
                VideoOverlayTracker.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                CustomVideoView.class,
                ScrollableFrameOverlayView.class,

                // Content
                CrossfadeView.class,
                AssetView.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                RendererFactory.class,
                MediaPlaybackManager.class,
                MemoryManager.class,

                ScrollView2D.class,

                //interactive app article library
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                ArticleInfoView.class,

                //controllers
                FolioViewController.class,
                ArticleViewController.class,
                ArticleContentViewController.class,
                ViewControllerFactory.class,
                FolioOpenController.class,
                NavigationController.class,

                //wrapper apis
                JsApiMediator.class,
                DeviceApi.class,
                ConfigurationApi.class,
                SettingsApi.class,
                AnalyticsApi.class,
                DialogApi.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                FolioDataApi.class,
                TransactionApi.class,

                // DPS WebView Helper classes
                DpsWebViewClient.class,
                DpsAbstractWebView.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                JavascriptEventToViewerGesture.class,

                // Analytics
                AnalyticsFolioController.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsOverlayTrackingMonitor.class,
                LoggingService.class,

                // DPS purchasing
                PurchasingServiceFactory.class,

                //settings/configuration
                SettingsService.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,

                // library previews
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,

        },
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                MuPdfLibrary.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class
        },
        library = true
)
public class ApplicationModule {

    // The application the providers hand out. It is null when the module is built with the
    // no-argument constructor, and then providers reading it return null or fail when they call a
    // method on it.
    private MainApplication _app;

    // The given application backs the Application, MainApplication and Context bindings and is the
    // source of the graph used by several providers.
    public ApplicationModule(MainApplication application) {
        _app = application;
    }

    // Leaves the application unset; the adapter's newModule creates the module through this
    // constructor.
    public ApplicationModule() {
    }

    // These three providers return the same object, so an injected Application, MainApplication or
    // Context is always the instance passed to the constructor.
    @Provides
    Application provideApplication() {
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    @Provides
    Context provideContext() {
        return _app;
    }

    // Asks the application for its graph on every call, so the result is whatever
    // getApplicationGraph returns at that moment.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }
    // Unscoped, so each request fetches the resources from the application again.
    @Provides
    Resources provideResources() {
        return _app.getResources();
    }

    // Builds the ORMLite database helper once per graph, then fills its injectable members from
    // the application graph.
    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Registers the helper class with ORMLite's manager before the helper is requested, so
        // later lookups through the manager, including ones without a class argument, resolve to
        // this class.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // ORMLite creates the helper itself and keeps a shared, usage-counted instance. Dagger has
        // not constructed it, so its injectable fields are still empty at this point.
        ApplicationOpenHelper helperInstance = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // Injects the helper's members through the application graph. This is accepted because
        // ApplicationOpenHelper appears in the injects list, and it requires the graph to exist
        // already.
        _app.getApplicationGraph().inject(helperInstance);
        return helperInstance;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // One StackDownloadManager, built with the application, serves every request for the
        // DownloadManager interface within a graph.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory () {
        // The factory needs no arguments or module state; @Singleton makes all injected classes
        // share one instance.
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager () {
        // Reads the context through the static accessor instead of the module field. The system
        // service is looked up once per graph because of the singleton scope.
        Context context = MainApplication.getAppContext();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // Picks the implementation once: the distribution service when the settings mark the app
        // as the content viewer, otherwise the entitlement service. Because the binding is
        // @Singleton, a later change to that setting does not switch the provider already handed
        // out from this graph.
        if (settingsService.isAdobeContentViewer()) {
            // Fetched from the application graph rather than constructed here, so the service
            // arrives with its own dependencies injected.
            return _app.getApplicationGraph().get(DistributionService.class);
        } else {
            // Same path for the other case; the entitlement service is returned under the
            // AuthenticationProvider type.
            return _app.getApplicationGraph().get(EntitlementService.class);
        }
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        Context context = MainApplication.getAppContext();
        // Default options cache downloaded images on disc but not in memory, so each display
        // decodes again from the disc copy.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(false).build();

        // Load threads run at priority 3, and the disc cache has no size limit and lives in the
        // app's own cache directory. With LIFO ordering, the most recently queued request is
        // processed first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator() {

                    // cache file names ignore the query string of the image URI
                    @Override public String generate(String imageUri) {
                        // Everything from the first question mark onward is dropped before
                        // hashing. For example, cover.jpg?token=a and cover.jpg?token=b both map
                        // to the MD5 name of cover.jpg and share one cache file. A URI with no
                        // question mark gives indexOf -1 and is hashed whole.
                        int queryStart = imageUri.indexOf("?");
                        return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Configures the library's process-wide instance, so code calling
        // ImageLoader.getInstance() directly gets the loader configured here once this provider
        // has run.
        ImageLoader.getInstance().init(config);
        // Returns that same global instance, so the graph's singleton and the library's singleton
        // are one object.
        return ImageLoader.getInstance();
    }

    @Provides @Singleton ScheduledExecutorService provideScheduledExecutor() {
        // Six core threads, each created by the named thread factory given ScheduledExecutor as
        // its name argument. @Singleton keeps the graph to this one shared pool.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
