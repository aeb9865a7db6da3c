/*
 * Hosts the main screen: a navigation drawer, a toolbar and a content frame that fragments are
 * swapped into. On creation it sets up the drawer toggle and the back-stack listener, then starts
 * a sync through the SyncCoordinator from the ServiceRegistry. Either outcome of that sync ends
 * with the home tiles fragment in the content frame. Back presses, the toolbar's up arrow and the
 * drawer items all act on the support fragment manager's back stack. onBackStackChanged then
 * switches the toolbar between drawer mode and up mode to match. Stopping the activity cancels
 * pending network requests and the sync.
 */
package nl.renravex.lciapp.view.activity;

import app.controller.FavoritesStore;
import app.controller.TileFactory;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import app.util.DialogFactory;

import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;

import app.network.LciApiClient;

import sync.SyncCoordinator;

import callbacks.DataFetchCallback;
import callbacks.SyncCallback;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.test.espresso.idling.CountingIdlingResource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import ly.count.android.sdk.Countly;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.fragment.ManualFragment;

/**
 * The activity is its own drawer-item listener, back-stack listener and data-fetch callback; the
 * last is passed to synchronise as its final argument.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener, DataFetchCallback {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_image_view)
    ImageView toolbarImageView;

    private ActionBarDrawerToggle drawerToggle;
    private TileFactory tilesProvider;

    /**
     * Public and static, so it can be reached without an activity instance; its count stays raised
     * from the start of each fetchData until that sync's callback runs.
     */
    public static final CountingIdlingResource loadingIdlingResource = new CountingIdlingResource("Load_data");

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat accepts
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The fragment manager calls this after each push or pop once onCreate has registered the
     * activity.
     */
    @Override
    public void onBackStackChanged() {
        // The two branches set the same three things to opposite values; keep them mirrored so the
        // toolbar image shows only when the back stack is empty.
        boolean hasStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (hasStack) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarImageView.setVisibility(View.GONE);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            toolbarImageView.setVisibility(View.VISIBLE);
        }
        AppUtils.hideKeyboard(MainActivity.this);
    }

    /**
     * Shows a spinner dialog, then asks the SyncCoordinator to synchronise. syncAllProducts is
     * passed through unchanged: false from onCreate, and true after the user confirms a full sync.
     * Cancelling the dialog stops a sync that is still running.
     */
    public void fetchData(boolean syncAllProducts) {
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Alle gegevens worden nu opgehaald.\n\n Dit kan enige tijd in beslag nemen.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            SyncCoordinator syncCoordinator = (SyncCoordinator) ServiceRegistry.getInstance().getService(SyncCoordinator.class.getName());
            if (syncCoordinator.isRunning()) {
                syncCoordinator.cancel();
            }
        });

        // increment() is called once before each sync and decrement() once in each outcome below,
        // so the two calls stay paired.
        loadingIdlingResource.increment();
        ((SyncCoordinator) ServiceRegistry.getInstance().getService(SyncCoordinator.class.getName())).synchronise(new SyncCallback() {
            // Each outcome posts its work through runOnUiThread, because the dialog and the
            // fragments must be changed on the UI thread.
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    ((ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName())).clearAll();
                    loadingIdlingResource.decrement();
                    CountlyLogger.addBreadcrumb(FirstPageTilesFragment.class.getSimpleName());
                    // The home tiles are built only after ProductRouter.clearAll(). They go in
                    // through replaceFragmentClearing, not the replaceFragment used for the
                    // manual.
                    CommonUtils.replaceFragmentClearing(MainActivity.this, R.id.content_frame, FirstPageTilesFragment.newInstance(tilesProvider.createHomeTiles(MainActivity.this, MainActivity.this), ""));
                });
            }

            @Override
            public void onError(final VolleyError error) {
                // On failure the error text is shown first. The home tiles are installed only when
                // the user presses the dialog's button, so the screen behind stays as it was until
                // then.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    loadingIdlingResource.decrement();
                    DialogFactory.createHtmlDialog(MainActivity.this, R.string.app_name, getString(R.string.main_download_failed, error.getMessage()),
                            (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                CountlyLogger.addBreadcrumb(FirstPageTilesFragment.class.getSimpleName());
                                CommonUtils.replaceFragmentClearing(MainActivity.this, R.id.content_frame,
                                        FirstPageTilesFragment.newInstance(tilesProvider.createHomeTiles(MainActivity.this, MainActivity.this), ""));
                            }).show();
                });
            }
        }, syncAllProducts, this);
    }


    @Override
    public void onBackPressed() {
        // Closing the drawer consumes the press; only with the drawer closed is the back stack handled.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
        // Runs after every branch, including the one that only closes the drawer.
        AppUtils.hideKeyboard(MainActivity.this);
    }

    /**
     * Order matters here. Views are bound before any field is read. tilesProvider is set before
     * fetchData, whose callbacks use it. The sync starts last, once the drawer and the listeners
     * exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        tilesProvider = (TileFactory) ServiceRegistry.getInstance().getService(TileFactory.class.getName());

        // A base URL containing "acc" in any case gets " ACC" appended, and one containing "tst"
        // gets " TST". "acc" is checked first, and any other or empty URL appends only a space.
        TextView lastLogin = navigationView.getHeaderView(0).findViewById(R.id.nav_last_login);
        // Marks test environments by their base URL
        lastLogin.setText(lastLogin.getText() + " " + (TextUtils.isEmpty(LciApiClient.BASE_URL) ? "" : (LciApiClient.BASE_URL.toLowerCase().contains("acc") ? "ACC" : (LciApiClient.BASE_URL.toLowerCase().contains("tst") ? "TST" : ""))));

        // The toolbar is installed as the action bar before the toggle is built on it and before
        // onBackStackChanged() changes it.
        setSupportActionBar(toolbar);

        navigationView.setNavigationItemSelectedListener(this);
        // The toggle is built on the toolbar, so it drives the toolbar's navigation icon. Its
        // onDrawerStateChanged override only logs when the drawer starts settling.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_SETTLING) {
                    CommonUtils.logDebug(MainActivity.this.getClass().getSimpleName(), "refreshHeaderView...");
                }
            }

        };
        // When onBackStackChanged has turned off the drawer indicator, a tap on the toolbar's
        // navigation icon arrives here and is handled like the back key.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // As a drawer listener the toggle follows drawer slides, and syncState matches its icon to
        // the drawer's current open or closed state.
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        getSupportFragmentManager().addOnBackStackChangedListener(this);


        // Each creation of the activity starts a sync with syncAllProducts false.
        fetchData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the drawer, then branches on the item id. Every item returns true, including ids that
     * no branch matches, and that marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        CommonUtils.logDebug(getClass().getSimpleName(), "onNavigationItemSelected...");

        drawer.closeDrawer(Gravity.START);
        if (R.id.nav_refresh == item.getItemId()) {
            // A full sync starts only from the dialog's positive button; onResume offers the same
            // path.
            DialogFactory.createYesNoDialog(MainActivity.this, getString(R.string.main_synchronise_all_title), getString(R.string.main_synchronise_all_message),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        fetchData(true);
                    }).show();
        } else if (R.id.nav_share == item.getItemId()) {
            ShareUtils.shareAppIntent(MainActivity.this);
        } else if (R.id.nav_about == item.getItemId()) {
            // Stays empty if the package lookup fails, and the dialog then shows the label with no
            // version after it.
            String versionName = "";
            try {
                PackageInfo packageInfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                CommonUtils.logDebug(AppUtils.class.getSimpleName(), "No App version found: " + e);
            }
            DialogFactory.createHtmlDialog(MainActivity.this, R.string.app_name, "Versie: " + versionName + ""
                            + "<br><br><div>Icons made by <a href=\"https://www.freepik.com/\" title=\"Freepik\">Freepik</a> "
                            + "from <a href=\"https://www.flaticon.com/\" title=\"Flaticon\">www.flaticon.com</a> is licensed by "
                            + "<a href=\"http://creativecommons.org/licenses/by/3.0/\" "
                            + " title=\"Creative Commons BY 3.0\" target=\"_blank\">CC 3.0 BY</a></div>",
                    null).show();
        } else if (R.id.nav_manual == item.getItemId()) {
            CountlyLogger.addBreadcrumb(ManualFragment.class.getSimpleName());
            // The manual goes in through replaceFragment with its class name as the tag, not the
            // clearing variant used after a sync.
            CommonUtils.replaceFragment(MainActivity.this, R.id.content_frame,
                    new ManualFragment(), ManualFragment.class.getSimpleName());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home press is consumed even when the back stack is empty, so it never reaches the
                // default handling.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Runs after onCreate and on each return to the foreground. When the favorites store reports a
     * sync as due for argument 1, the user is asked, and answering yes starts a full sync.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FavoritesStore favoritesController = (FavoritesStore) ServiceRegistry.getInstance().getService(FavoritesStore.class.getName());
        if (favoritesController.isSyncDue(1)) {
            DialogFactory.createYesNoDialog(MainActivity.this, getString(R.string.main_synchronise_all_title),
                    getString(R.string.main_synchronise_all_once_a_day_message),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        fetchData(true);
                    }).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with Countly's onStop in onStop below.
        Countly.sharedInstance().onStart(this);
    }

    /**
     * Stopping drops all queued requests of the API client. It also cancels the sync coordinator
     * without first checking isRunning, unlike the dialog's cancel listener.
     */
    @Override
    protected void onStop() {
        Countly.sharedInstance().onStop();
        super.onStop();
        LciApiClient.getInstance(getApplicationContext()).cancelAll();

        ((SyncCoordinator) ServiceRegistry.getInstance().getService(SyncCoordinator.class.getName())).cancel();

    }
}
