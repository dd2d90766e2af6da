/*
 * Tests DownAPKService against a shop server started for each test. setUp gives the app itself the
 * signature 0a0b, and archiveReadsAs sets the package name and signature reported for the
 * downloaded file, so each case picks whether the archive matches the app. The download tests
 * start the service with the URL of a file on that server, then drive the main looper by hand
 * until a toast appears, an activity is started or ten seconds pass. Along the way download()
 * collects every notification text it sees, and on leaving it checks that the progress
 * notification is gone. The cases cover a matching archive opening the installer, a wrong
 * signature or package being deleted with a toast, a failed download, and a restart with no
 * intent.
 */
package com.seldevo.pysh.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.seldevo.pysh.ShopTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host cannot read a package archive, so each test tells its package manager what it would
 * read from the downloaded file; the service's checks run on that.
 */
@RunWith(RobolectricTestRunner.class)
public class DownAPKServiceTest {
    /**
     * 65536; download() reads the notification under this id and finally expects it cancelled, so
     * it has to match the id the service posts with.
     */
    private static final int NOTIFICATION_ID = 1024 * 64;
    private ShopServer shop;
    private Application app;
    private File apk;
    /** Every ticker and progress text the notification showed. */
    private final Set<String> shown = new LinkedHashSet<String>();

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        // The file the service is expected to write and hand to the installer; archiveReadsAs keys
        // the archive info on this same path.
        apk = new File(app.getFilesDir(), "terminal.apk");
        // Signs the app under test with 0a0b, the signature a matching archive must carry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * Sets what the package manager reports for the downloaded archive: its package name and one
     * signature, given as hex text.
     */
    private void archiveReadsAs(String packageName, String signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    /** Runs the download one main-thread task at a time, noting what the notification shows. */
    private void download(String file) throws Exception {
        Intent intent = new Intent(app, DownAPKService.class).putExtra("apk_url", shop.baseUrl() + "/exampleShop/files/" + file);
        // Called directly, so that nothing runs the main looper before the loop below.
        Robolectric.setupService(DownAPKService.class).onStartCommand(intent, 0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten-second cap, so a service that never finishes fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == 0 && shadowOf(app).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            // Work posted from the download thread reaches the main looper later, so an idle
            // looper means wait briefly, not stop.
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(5);
            }
            // Read after every task, because each update replaces the last; checking only at the
            // end would miss the ticker and the 100.00% text.
            Notification notification = shadowOf(manager).getNotification(NOTIFICATION_ID);
            if (notification != null) {
                shown.add(String.valueOf(notification.tickerText));
                shown.add(String.valueOf(notification.extras.get(Notification.EXTRA_INFO_TEXT)));
            }
        }
        // Whatever the outcome, the service must have cancelled its progress notification by now.
        assertNull(shadowOf(manager).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void matchingPackageIsSavedAndOpensTheInstaller() throws Exception {
        archiveReadsAs(app.getPackageName(), "0a0b");
        download("terminal.apk");
        assertTrue(shown.contains("正在下载新版本"));
        assertTrue(shown.contains("100.00%"));
        // The saved file has to equal, byte for byte, the one the shop serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/terminal.apk")), Files.readAllBytes(apk.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }

    @Test
    public void otherSignaturesAreDeleted() throws Exception {
        // Differs from the app's 0a0b, so the service's check has to reject the archive.
        archiveReadsAs(app.getPackageName(), "0c0d");
        download("terminal.apk");
        assertEquals("安装包校验失败，请重新下载！", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherPackageIsDeleted() throws Exception {
        archiveReadsAs("com.example.other", "0a0b");
        download("terminal.apk");
        assertEquals("安装包校验失败，请重新下载！", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }

    @Test
    public void restartWithoutAnIntentStops() {
        DownAPKService service = Robolectric.setupService(DownAPKService.class);
        // A restart with a null intent must neither resume work nor ask to be started again.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedDownloadCancelsTheNotification() throws Exception {
        // Besides the toast, download() checks that the notification is gone after the failure.
        download("missing.apk");
        assertEquals("下载失败，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
