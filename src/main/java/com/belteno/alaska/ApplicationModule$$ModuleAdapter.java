/*
 * Registers ApplicationModule's providers with the Dagger 1 runtime graph without reflection. The
 * ModuleAdapter base receives, through the constructor, the accepted member-injection keys, the
 * classes that get static injection, and the module's flags. getBindings then puts one Binding per
 * provided type into the map the linker reads, keyed by the type's fully qualified name. Each
 * nested adapter holds the module instance, and its get() calls the matching provide method. The
 * two adapters whose provide methods take arguments first obtain those argument bindings in attach
 * and report them in getDependencies; only after that can get() run.
 */
package com.belteno.alaska;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.content.overlays.AnimatorSetFactory;
import com.belteno.alaska.library.operation.DownloadManager;
import com.belteno.alaska.persistence.ApplicationOpenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Typed to ApplicationModule so that the inherited module field, which getBindings passes into
 * every nested adapter, has that type. The module's package-private provide methods can then be
 * called from this same package.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Each key is "members/" followed by the binary class name, with '$' for nested classes, as in
   * "members/com.belteno.alaska.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask".
   * Only types with a key here are accepted as entry points for member injection. A class added to
   * the module's injects list needs its key here too.
   */
  private static final String[] INJECTS = {
      "members/com.belteno.alaska.utils.ActivityLifecycleService",
      "members/com.belteno.alaska.utils.AlertUtils",
      "members/com.belteno.alaska.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.belteno.alaska.jsapi.AnalyticsApi",
      "members/com.belteno.alaska.analytics.AnalyticsFolioController",
      "members/com.belteno.alaska.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.belteno.alaska.persistence.ApplicationOpenHelper",
      "members/com.belteno.alaska.model.Article",
      "members/com.belteno.alaska.folioview.controller.ArticleContentViewController",
      "members/com.belteno.alaska.folioview.view.ArticleInfoView",
      "members/com.belteno.alaska.library.operation.ArticleParse",
      "members/com.belteno.alaska.folioview.controller.ArticleViewController",
      "members/com.belteno.alaska.content.AssetView",
      "members/com.belteno.alaska.auth.AuthenticationFragment",
      "members/com.belteno.alaska.auth.AuthenticationHandler",
      "members/com.belteno.alaska.auth.AuthenticationHandlerFactory",
      "members/com.belteno.alaska.auth.AuthProgressDialogFactory",
      "members/com.belteno.alaska.content.overlays.BackgroundAudioService",
      "members/com.belteno.alaska.utils.concurrent.BackgroundExecutor",
      "members/com.belteno.alaska.image.BitmapFactory",
      "members/com.belteno.alaska.image.BitmapPool",
      "members/com.belteno.alaska.utils.BitmapUtils",
      "members/com.belteno.alaska.content.overlays.ButtonOverlayView",
      "members/com.belteno.alaska.configuration.SettingsService",
      "members/com.belteno.alaska.content.ContentFactory",
      "members/com.belteno.alaska.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.belteno.alaska.folioview.model.ContentViewModel",
      "members/com.belteno.alaska.library.CoverGridView",
      "members/com.belteno.alaska.library.CoverView",
      "members/com.belteno.alaska.content.overlays.CrossfadeOverlayView",
      "members/com.belteno.alaska.content.CrossfadeView",
      "members/com.belteno.alaska.content.overlays.CustomVideoControls",
      "members/com.belteno.alaska.content.overlays.CustomVideoView",
      "members/com.belteno.alaska.jsapi.DeviceApi",
      "members/com.belteno.alaska.jsapi.ConfigurationApi",
      "members/com.belteno.alaska.utils.DeviceUtils",
      "members/com.belteno.alaska.jsapi.DialogApi",
      "members/com.belteno.alaska.entitlement.DirectEntitlementParser",
      "members/com.belteno.alaska.entitlement.DirectEntitlementService",
      "members/com.belteno.alaska.distribution.DistributionService",
      "members/com.belteno.alaska.webview.DpsAbstractWebView",
      "members/com.belteno.alaska.webview.DpsWebViewClient",
      "members/com.belteno.alaska.webview.DpsWebViewGestureListener",
      "members/com.belteno.alaska.webview.DpsWebViewJavascriptInterface",
      "members/com.belteno.alaska.library.EntitlementBannerView",
      "members/com.belteno.alaska.entitlement.EntitlementService",
      "members/com.belteno.alaska.entitlement.EntitlementXmlParser",
      "members/com.belteno.alaska.utils.ExternalIntentHandler",
      "members/com.belteno.alaska.utils.FileUtils",
      "members/com.belteno.alaska.model.Folio",
      "members/com.belteno.alaska.folioview.FolioActivity",
      "members/com.belteno.alaska.library.operation.FolioArchive",
      "members/com.belteno.alaska.utils.FolioDescriptorUtils",
      "members/com.belteno.alaska.model.FolioFactory",
      "members/com.belteno.alaska.jsapi.FolioDataApi",
      "members/com.belteno.alaska.library.operation.FolioDownload",
      "members/com.belteno.alaska.library.FolioOpenController",
      "members/com.belteno.alaska.library.operation.FolioParse",
      "members/com.belteno.alaska.library.preview.FolioPreviewProvider",
      "members/com.belteno.alaska.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.belteno.alaska.library.operation.FolioPurchase",
      "members/com.belteno.alaska.library.operation.FolioUpdate",
      "members/com.belteno.alaska.folioview.controller.FolioViewController",
      "members/com.belteno.alaska.folioview.model.FolioViewModel",
      "members/com.belteno.alaska.folioview.controller.FolioViewUtils",
      "members/com.belteno.alaska.foliomodel.parser.FolioXmlReader",
      "members/com.belteno.alaska.library.operation.GetFolioInfo",
      "members/com.belteno.alaska.content.overlays.FullscreenCustomVideoControls",
      "members/com.belteno.alaska.content.overlays.FullscreenVideoActivity",
      "members/com.belteno.alaska.HtmlLibraryFragment",
      "members/com.belteno.alaska.library.HtmlLibraryView",
      "members/com.belteno.alaska.content.HtmlAssetView",
      "members/com.belteno.alaska.net.HttpUrlConnectionFactory",
      "members/com.belteno.alaska.utils.HttpUtils",
      "members/com.belteno.alaska.content.overlays.ImageOverlayView",
      "members/com.belteno.alaska.content.overlays.ImagePanOverlayView",
      "members/com.belteno.alaska.content.overlays.ImageSequenceOverlayView",
      "members/com.belteno.alaska.webview.JavascriptEventToViewerGesture",
      "members/com.belteno.alaska.jsapi.JsApiMediator",
      "members/com.belteno.alaska.utils.JsonUtils",
      "members/com.belteno.alaska.LibraryActivity",
      "members/com.belteno.alaska.jsapi.LibraryApi",
      "members/com.belteno.alaska.jsapi.LibraryApiMediator",
      "members/com.belteno.alaska.library.model.LibraryModel",
      "members/com.belteno.alaska.library.operation.LibraryUpdate",
      "members/com.belteno.alaska.library.model.LibraryViewModel",
      "members/com.belteno.alaska.library.operation.LoadPreview",
      "members/com.belteno.alaska.logging.LoggingService",
      "members/com.belteno.alaska.content.MediaPlaybackManager",
      "members/com.belteno.alaska.utils.MediaUtils",
      "members/com.belteno.alaska.content.MemoryManager",
      "members/com.belteno.alaska.persistence.ModelObjectCache",
      "members/com.belteno.alaska.content.overlays.MultiStateOverlayView",
      "members/com.belteno.alaska.NativeLibraryFragment",
      "members/com.belteno.alaska.folioview.controller.NavigationController",
      "members/com.belteno.alaska.utils.NetworkUtils",
      "members/com.belteno.alaska.utils.NotificationHelper",
      "members/com.belteno.alaska.analytics.OmnitureTracker",
      "members/com.belteno.alaska.library.operation.OperationFactory",
      "members/com.belteno.alaska.library.operation.OperationManager",
      "members/com.belteno.alaska.model.OtherFolioPart",
      "members/com.belteno.alaska.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.belteno.alaska.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.belteno.alaska.content.overlays.binding.OverlayBindingActionService",
      "members/com.belteno.alaska.analytics.overlays.OverlayStartTracker",
      "members/com.belteno.alaska.analytics.overlays.OverlayTracker",
      "members/com.belteno.alaska.library.operation.PartDownload",
      "members/com.belteno.alaska.pdf.PdfManager",
      "members/com.belteno.alaska.persistence.PersistenceManager",
      "members/com.belteno.alaska.library.operation.PersistenceUtils",
      "members/com.belteno.alaska.library.PreviewCachingStrategyFactory",
      "members/com.belteno.alaska.utils.PreferencesService",
      "members/com.belteno.alaska.purchasing.PurchasingServiceFactory",
      "members/com.belteno.alaska.jsapi.ReadingApi",
      "members/com.belteno.alaska.jsapi.ReadingApiMediator",
      "members/com.belteno.alaska.library.operation.RegisterReceipt",
      "members/com.belteno.alaska.content.RendererFactory",
      "members/com.belteno.alaska.utils.RenditionUtils",
      "members/com.belteno.alaska.content.overlays.ScrollableFrameOverlayView",
      "members/com.belteno.alaska.utils.factories.ScrollerFactory",
      "members/com.belteno.alaska.folioview.view.ScrollView2D",
      "members/com.belteno.alaska.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
      "members/com.belteno.alaska.model.Section",
      "members/com.belteno.alaska.library.operation.SectionDownload",
      "members/com.belteno.alaska.library.operation.SectionUpdate",
      "members/com.belteno.alaska.library.settings.SettingsActivity",
      "members/com.belteno.alaska.jsapi.SettingsApi",
      "members/com.belteno.alaska.library.settings.SettingsFragment",
      "members/com.belteno.alaska.utils.SharedPreferencesFactory",
      "members/com.belteno.alaska.signal.SignalFactory",
      "members/com.belteno.alaska.library.operation.SignIn",
      "members/com.belteno.alaska.library.operation.SignOut",
      "members/com.belteno.alaska.utils.StorageLocation",
      "members/com.belteno.alaska.utils.StorageLocationFactory",
      "members/com.belteno.alaska.library.settings.StorageSelectorFragment",
      "members/com.nostra13.universalimageloader.utils.StorageUtils",
      "members/com.belteno.alaska.webview.InAppBrowserFragment",
      "members/com.belteno.alaska.content.overlays.SlideshowAnimator",
      "members/com.belteno.alaska.library.operation.StackDownloadManager",
      "members/com.belteno.alaska.utils.factories.StreamFactory",
      "members/com.belteno.alaska.model.Subscription",
      "members/com.belteno.alaska.library.operation.Subscribe",
      "members/com.belteno.alaska.jsapi.TransactionApi",
      "members/com.belteno.alaska.utils.concurrent.ThreadUtils",
      "members/com.belteno.alaska.folioview.toc.TocListAdapter",
      "members/com.belteno.alaska.folioview.toc.TocListView",
      "members/com.belteno.alaska.folioview.toc.TocListItemView",
      "members/com.belteno.alaska.analytics.TrackerService",
      "members/com.belteno.alaska.analytics.TrackerServiceUtils",
      "members/android.support.v4.util.TimeUtils",
      "members/com.belteno.alaska.persistence.UpgradeHelper",
      "members/com.belteno.alaska.analytics.overlays.VideoOverlayTracker",
      "members/com.belteno.alaska.content.overlays.VideoOverlayView",
      "members/com.belteno.alaska.folioview.model.VideoOverlayViewModel",
      "members/com.belteno.alaska.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService",
      "members/com.belteno.alaska.utils.factories.ViewFactory",
      "members/com.belteno.alaska.library.operation.ViewFolio",
      "members/com.belteno.alaska.content.overlays.web.WebOverlayView",
      "members/com.belteno.alaska.WebViewActivity",
      "members/com.belteno.alaska.web.WebViewUtils",
  };

  /**
   * Classes whose static fields Dagger fills when a graph built with this module runs static
   * injection, in the same order as the module's staticInjections list. These are Class objects,
   * not key strings. A class added to staticInjections on the module also needs an entry here,
   * since this array is what the adapter hands to the runtime.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
      com.belteno.alaska.image.BitmapFactory.class,
      com.belteno.alaska.folioview.controller.FolioViewUtils.class,
      com.belteno.alaska.library.operation.BaseFolioDownload.class,
      com.belteno.alaska.library.operation.BaseSectionDownload.class,
      com.belteno.alaska.library.operation.FolioArchive.class,
      com.belteno.alaska.model.Article.class,
      com.belteno.alaska.model.Folio.class,
      com.belteno.alaska.pdf.MuPdfLibrary.class,
      com.belteno.alaska.model.OtherFolioPart.class,
      com.belteno.alaska.model.Section.class,
      com.belteno.alaska.signal.collection.SignalingHashMap.class,
      com.belteno.alaska.signal.collection.SignalingArrayList.class,
      com.belteno.alaska.model.Subscription.class,
      com.adobe.reader.ARApp.class
  };

  /**
   * Empty because the module declares no includes. Any dependency a provider requests that
   * getBindings does not bind, such as the settings service, has to be resolved by the linker from
   * elsewhere in the graph.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[0];

  public ApplicationModule$$ModuleAdapter() {
    // Passes the arrays above with overrides false, complete true and library true. This matches
    // the module annotation, which sets library and leaves overrides and complete at their
    // defaults.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Dagger uses this to create a module when the graph is built without an instance. The
   * no-argument constructor leaves the module's application field null, and most providers read
   * that field, so those providers need a module constructed with the application.
   */
  @Override
  protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Fills the map the linker searches when it resolves a key. Each key is the provided type's
   * fully qualified name with no qualifier prefix. It must equal both the first argument that
   * adapter passes to its super constructor and the string other bindings pass to requestBinding,
   * such as the Context key requested by the ApplicationOpenHelper adapter. Putting the same key
   * twice replaces the first entry.
   */
  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.belteno.alaska.MainApplication",
        new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Binding the graph itself lets injected classes receive the ObjectGraph and fetch further
    // objects or inject members on demand.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.put("com.belteno.alaska.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.belteno.alaska.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.belteno.alaska.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("com.belteno.alaska.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Every nested adapter has this shape. It extends Binding so the linker can link, scope and
   * validate it, and implements Provider so its get() serves as the supplier of the provided type.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // The arguments are the provide key, no members-injection key, singleton false (so each
      // get() calls the provide method again), and a description of the provide method that the
      // linker shows when it reports this binding.
      super("android.app.Application", null, false, "com.belteno.alaska.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as library so that graph validation does not report it when no injected
      // class uses it. This matches library = true on the module.
      setLibrary(true);
    }

    @Override
    public Application get() {
      // There are no dependencies to attach, so get() calls the module directly. The result is the
      // module's stored application, which is null for a module made through newModule.
      return module.provideApplication();
    }
  }

  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("com.belteno.alaska.MainApplication", null, false, "com.belteno.alaska.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainApplication get() {
      // Returns the same stored object as the Application and Context bindings, typed as the
      // concrete application class.
      return module.provideMainApplication();
    }
  }

  public static final class ProvideContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "com.belteno.alaska.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Hands out the application itself as the Context, so this binding never supplies an
      // activity context.
      return module.provideContext();
    }
  }

  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
          implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "com.belteno.alaska.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ObjectGraph get() {
      // This binding is not a singleton, so each request asks the application for its current
      // graph instead of caching one here.
      return module.provideGraph();
    }
  }

  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
          implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      super("android.content.res.Resources", null, false, "com.belteno.alaska.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      // Also unscoped, so the resources are fetched from the application on every request.
      return module.provideResources();
    }
  }

  /**
   * A singleton adapter whose provide method needs a Context, so it takes part in linking. attach
   * obtains the Context binding, getDependencies reports it, and get() reads it.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; calling get() before linking would throw a NullPointerException
     * here.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // Singleton is true, so the linker wraps this binding. The helper is created on the first
      // get(), and that same instance is returned afterwards, matching @Singleton on the provide
      // method.
      super("com.belteno.alaska.persistence.ApplicationOpenHelper", null, true, "com.belteno.alaska.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the binding by its key and names ApplicationModule as the requester for error
      // messages. The cast is unchecked because the linker returns an untyped Binding. The key
      // must equal the Context entry put in getBindings.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Adds the Context binding to the set used through get(). Nothing goes into the
      // members-injection set, because the helper's members are injected inside the provide
      // method, not by this adapter.
      getBindings.add(appContext);
    }

    @Override
    public ApplicationOpenHelper get() {
      // Reads the Context each time it runs, but the singleton wrapping means this happens only on
      // the first request.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A singleton binding with no arguments; the module builds the manager from its stored
   * application.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("com.belteno.alaska.library.operation.DownloadManager", null, true, "com.belteno.alaska.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * A singleton binding whose provide method uses no module state, so it works even for a module
   * created by newModule.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      super("com.belteno.alaska.content.overlays.AnimatorSetFactory", null, true, "com.belteno.alaska.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A singleton binding for the system connectivity service. It is read from the static
   * application context rather than from the module's field.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.belteno.alaska.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A singleton adapter whose provide method needs the settings service. getBindings has no entry
   * for that key, so the linker resolves it elsewhere, and attach must complete before get().
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Set in attach; the value this binding supplies decides which authentication implementation
     * get() returns.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.belteno.alaska.auth.AuthenticationProvider", null, true, "com.belteno.alaska.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The requested key is the settings service's fully qualified name. The linker must find a
      // binding for it elsewhere in the graph, because this adapter's map has none.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.belteno.alaska.configuration.SettingsService", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get() dependency so that validation checks the settings binding together
      // with this one.
      getBindings.add(settingsService);
    }

    @Override
    public AuthenticationProvider get() {
      // Runs once per graph because of the singleton wrapping, so the choice made from the
      // settings at that moment stays fixed for later requests.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A singleton binding for the image loader; its provide method also configures the library's
   * process-wide instance.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.belteno.alaska.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * A singleton binding, so every class injected from one graph shares a single scheduled
   * executor.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
          implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.belteno.alaska.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduledExecutorService get() {
      // The provide method creates a new thread pool each time it runs; the singleton wrapping
      // limits that to one pool per graph.
      return module.provideScheduledExecutor();
    }
  }
}
