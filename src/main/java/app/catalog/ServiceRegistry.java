/*
 * Process-wide holder that builds the catalog, favorites, download and sync objects once and hands
 * them out by fully qualified class name. init must run before getInstance, which throws
 * otherwise; later init calls are ignored. The constructor wires shared instances: the same
 * guideline, Q&A, scenario, roadmap, text, tag and location objects serve lookups and also sit in
 * the coordinator's task list. A sync therefore rewrites the very files those services read.
 */
package app.catalog;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.controller.CallPermissionHelper;
import app.controller.FavoritesManager;
import app.controller.FavoritesStore;
import app.controller.JsonRequester;
import app.controller.PdfDownloader;
import app.controller.TileFactory;
import sync.SyncCoordinator;
import sync.SyncTask;

public final class ServiceRegistry {

    private static ServiceRegistry instance;
    /**
     * Keyed by Class.getName(), for example "app.catalog.GuidelineService"; callers cast the
     * Object they get back.
     */
    private Map<String, Object> services;

    private ServiceRegistry(final Context context) {

        services = new HashMap<>();

        final GuidelineService         guidelineService   = new GuidelineService(context);
        final QandAService             qandAService       = new QandAService(context);
        final ScenarioRepository       scenarioRepository = new ScenarioRepository(context);
        final RoadmapRepository        roadmapRepository  = new RoadmapRepository(context);
        final AppTextService           appTextService     = new AppTextService(context);
        final TagRepository            tagRepository      = new TagRepository(context);
        final ProductRouter            productRouter      = new ProductRouter(guidelineService, qandAService, scenarioRepository, roadmapRepository, tagRepository);
        final FavoritesStore                favoritesStore  = new FavoritesStore(context, productRouter);
        final FavoritesManager              favoritesManager = new FavoritesManager(favoritesStore);
        final CallPermissionHelper          callPermissionHelper = new CallPermissionHelper(context);
        final GgdLocationService            locationService = new GgdLocationService(context);
        final JsonRequester                 jsonRequester   = new JsonRequester(context);
        final TileFactory                   tileFactory     = new TileFactory(productRouter);

        // The coordinator starts all due tasks at once. This order only decides which failure is
        // reported when several fail: the first failing task in list order.
        final List<SyncTask> tasks = new ArrayList<>();
        tasks.add(locationService);
        tasks.add(guidelineService);
        tasks.add(scenarioRepository);
        tasks.add(qandAService);
        tasks.add(roadmapRepository);
        tasks.add(appTextService);
        tasks.add(tagRepository);

        // The coordinator gets favoritesStore so it can record the last sync time after a fully
        // successful run.
        final SyncCoordinator synchroniser = new SyncCoordinator(tasks, favoritesStore);
        final PdfDownloader                 pdfDownloader   = new PdfDownloader(context);

        this.services.put(SyncCoordinator.class.getName(), synchroniser);
        this.services.put(GuidelineService.class.getName(), guidelineService);
        this.services.put(ScenarioRepository.class.getName(), scenarioRepository);
        this.services.put(QandAService.class.getName(), qandAService);
        this.services.put(RoadmapRepository.class.getName(), roadmapRepository);
        this.services.put(AppTextService.class.getName(), appTextService);
        this.services.put(FavoritesStore.class.getName(), favoritesStore);
        this.services.put(FavoritesManager.class.getName(), favoritesManager);
        this.services.put(ProductRouter.class.getName(), productRouter);
        this.services.put(CallPermissionHelper.class.getName(), callPermissionHelper);
        this.services.put(GgdLocationService.class.getName(), locationService);
        this.services.put(JsonRequester.class.getName(), jsonRequester);
        this.services.put(PdfDownloader.class.getName(), pdfDownloader);
        this.services.put(TileFactory.class.getName(), tileFactory);
        this.services.put(TagRepository.class.getName(), tagRepository);
    }

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            throw new RuntimeException("ApplicationService is niet correct geinitialiseerd!");
        } else {
            return instance;
        }
    }

    /**
     * Creates the registry only on the first call; a context passed later is ignored.
     */
    public static void init(final Context context){
        if (instance == null) {
            instance = new ServiceRegistry(context);
        }
    }

    /**
     * A name that is not registered returns null from the map instead of throwing; only an empty
     * or null name throws.
     */
    public Object getService(final String beanName) {
        if (TextUtils.isEmpty(beanName) || this.services == null || this.services.size() < 1) {
            throw new RuntimeException("parameter 'beanName' is leeg of ApplicationService is niet correct geinitialiseerd. beanName value = " + beanName);
        } else {
            return services.get(beanName);
        }
    }

}
