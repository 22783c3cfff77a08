package start;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.provider.MediaStore;
import android.provider.Settings;

import javax.inject.Named;

import devicemedia.MediaImagesProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Robolectric's test environment made to start the app as a device does: each test is a fresh
 * process (the singletons that McqApplication.onCreate sets up are cleared, as Robolectric keeps
 * static state between tests, and so are messages that the last test's threads posted late), and the manifest's content providers (ConfigProvider,
 * PicassoProvider, androidx.startup) are installed before Application.onCreate; Robolectric has
 * that step but leaves it off. The device's gallery is the stand-in MediaImagesProvider, and the
 * last test's background tasks end first. Every test gets it through
 * src/test/resources/META-INF/services/org.robolectric.internal.AndroidSandbox$TestEnvironmentSpec.
 */
public class DeviceStartEnvironment extends AndroidTestEnvironment {

    /**
     * Pairs of class name and static field, set to null before each test. A name the code no
     * longer has stops setup with an exception.
     */
    private static final String[][] PROCESS_SINGLETONS = {
            {"com.notification.ConfigNotificationManager", "INSTANCE"},
            {"com.notification.ConfigNotificationUtil", "instance"},
            {"com.notification.AppFCMUtil", "instance"},
            {"com.notification.ConfigDB", "instance"},
            {"letest.ncertbooks.history.HistoryManager", "instance"},
            {"historycore.HistoryDatabase", "instance"},
            {"com.config.statistics.network.StatsNetworkManager", "sSoleInstance"},
            {"letest.ncertbooks.stats.AppStatsManager", "sSoleInstance"},
            {"com.norlevan.AppsFeature", "_instance"},
            {"com.google.firebase.FirebaseApp", "defaultApp"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
            {"dynamiclink.DynamicLinkClient", "instance"},
            {"letest.ncertbooks.utils.pref.AppPreferences", "sharedPreferences"},
            {"com.login.LoginSdk", "ourInstance"},
            {"app.db.NcertDatabaseHelper", "instance"},
            {"app.db.NcertDatabaseHelper", "database"},
            {"com.landelio.MCQSdk", "_instance"},
            {"com.landelio.util.database.MCQDbHelper", "instance"},
            {"com.landelio.util.database.MCQDbUtil", "_instance"},
            {"com.alrelor.YTPlayer", "instance"},
            {"com.alrelor.util.YTDbHelper", "instance"},
            {"com.pelvivik.PDFViewer", "instance"},
            {"com.pelvivik.util.PDFDbHelper", "instance"},
            {"com.helper.application.ActivityLifecycleObserver", "instance"},
            {"analytics.AppAnalytics", "instance"},
            {"com.google.firebase.messaging.FirebaseMessaging", "instance"},
            {"com.google.firebase.auth.FirebaseAuth", "instance"},
            {"com.config.config.ConfigManager", "configManager"},
            {"com.config.config.ConfigPreferences", "sharedPreferences"},
            {"com.login.util.LoginSharedPrefUtil", "sharedPreferences"},
            {"gk.mokerlib.paid.MockerPaidSdk", "mInstance"},
            {"gk.mokerlib.paid.util.DbHelper", "instance"},
    };

    public DeviceStartEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                  ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
        super(runtimeSdk, compileSdk, shadowProviders, plugins);
        // Installs the manifest's content providers before Application.onCreate, as a device does.
        setInstallContentProviders(true);
    }

    @Override
    public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration, AndroidManifest appManifest) {
        // the last test's background tasks end, and what its threads posted after its end is not
        // this process's work
        awaitBackgroundTasks();
        // Comes after the wait, so that messages the finished tasks posted are dropped too.
        ShadowPausedLooper.resetLoopers();
        for (String[] singleton : PROCESS_SINGLETONS) {
            try {
                // Initializing the class first runs its static initializer, so whatever it assigns
                // is then cleared as well.
                Field field = Class.forName(singleton[0], true, getClass().getClassLoader()).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs after the clearing, so Application.onCreate builds every singleton anew.
        super.setUpApplicationState(tmpDirName, configuration, appManifest);
        // an installed package is signed; this build has no release key, so a local one stands
        Application app = RuntimeEnvironment.getApplication();
        // A package with no signature would be unlike an installed app.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("local-debug-certificate".getBytes())};
        // and a device has its ANDROID_ID (the login sends it as device_id)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "local-device-id");
        // and its gallery, the system's media provider
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers the gallery provider under MediaStore's authority so that media queries reach
        // it.
        Robolectric.buildContentProvider(MediaImagesProvider.class).create(media);
    }

    /** Waits (at most 10 s) for the tasks queued on the app's TaskRunner thread. */
    private void awaitBackgroundTasks() {
        try {
            Class<?> runner = Class.forName("com.helper.task.TaskRunner", true, getClass().getClassLoader());
            Field instance = runner.getDeclaredField("instance");
            instance.setAccessible(true);
            // With no TaskRunner made yet, nothing is queued.
            if (instance.get(null) == null) return;
            Field executor = runner.getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(instance.get(null))).submit(() -> null).get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // a task that runs longer is not waited for
        } catch (ReflectiveOperationException | InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Named in the META-INF services file; renaming it or its outer class drops this environment.
     */
    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(DeviceStartEnvironment.class);
        }
    }
}
