/*
 * Robolectric tests that drive each SmallFishExtension function through its FREContext, passing
 * string arguments as FREObjects and reading results and dispatched status events as an AIR game
 * would. setUp builds a fresh activity, points the AIR wrapper at it, creates a context and grants
 * the usual permissions. Download tests start a local HttpServer on demand through serve, and
 * tearDown stops it. Asynchronous work is awaited with Device.runUntil on a condition over the
 * recorded events, and file effects are checked under the app's files/kaoi folder.
 */
import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import support.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SmallFish extension's 15 functions, called the way the AIR runtime calls them. */
@RunWith(RobolectricTestRunner.class)
public class SmallFishFunctionsTest {

    /**
     * The server's handler reads this path-to-body table on every request, so serve can add paths
     * after the server is running.
     */
    private final Map<String, byte[]> served = new HashMap<String, byte[]>();
    private HttpServer server;
    private Activity activity;
    private Application app;
    /**
     * A new context for each test, so its status event list starts empty.
     */
    private FREContext ctx;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Functions such as alert_function and downAndOpenApk_function show dialogs and start
        // intents on this activity, as the assertions on shadowOf(activity) check.
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
        app = activity.getApplication();
        ctx = new SmallFishExtension().createContext("");
        // what a phone gives the game
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Wraps each string with FREObject.newObject and invokes the named function as the runtime
     * would; an unregistered name makes get return null and the call throw NullPointerException.
     */
    private FREObject call(String name, String... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        return ctx.getFunctions().get(name).call(ctx, objects);
    }

    private String callString(String name, String... args) throws Exception {
        FREObject result = call(name, args);
        // A null result passes through as null, which is how data_function and
        // get_file_md5_function report nothing.
        return result == null ? null : result.getAsString();
    }

    private List<String> events() {
        List<String> list = new ArrayList<String>();
        for (FREContext.StatusEvent event : ctx.getStatusEvents()) {
            // Each event is flattened to "code level", such as "PATCH_PROGRESS 1/2", so tests
            // compare plain strings.
            list.add(event.code + " " + event.level);
        }
        return list;
    }

    /** The URL at which the test's HTTP server answers path with body (any other path: 404). */
    private String serve(String path, byte[] body) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the server is created once per test and
            // shared by later serve calls.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] answer = served.get(exchange.getRequestURI().getPath());
                if (answer == null) {
                    // A length of -1 sends no body, giving the bare 404 that the download
                    // functions report as "DOWN_FAIL 404".
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                }
                exchange.close();
            });
            server.start();
        }
        served.put(path, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Builds an in-memory zip from alternating name and body arguments, so zip("a.txt", bytes)
     * gives one entry.
     */
    private static byte[] zip(Object... namesAndBodies) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndBodies.length; i += 2) {
            out.putNextEntry(new ZipEntry((String) namesAndBodies[i]));
            out.write((byte[]) namesAndBodies[i + 1]);
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    private static byte[] diff(byte[] oldBytes, byte[] newBytes) throws Exception {
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Makes a bsdiff-format patch with jbsdiff that turns oldBytes into newBytes.
        Diff.diff(oldBytes, newBytes, patch);
        return patch.toByteArray();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private File kaoi(String path) {
        // Update, copy and del are all checked against files under files/kaoi.
        return new File(app.getFilesDir(), "kaoi/" + path);
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void filesAndCacheFunctionsGiveTheApplicationFolders() throws Exception {
        assertEquals(app.getFilesDir().getAbsolutePath(), callString("files_function"));
        assertEquals(app.getCacheDir().getAbsolutePath(), callString("cache_function"));
    }

    @Test
    public void updatePatchesTheOldFileAndAddsTheNewOne() throws Exception {
        byte[] oldBytes = utf8("level=1\nspeed=10\nname=old team\n");
        byte[] newBytes = utf8("level=2\nspeed=12\nname=new team\nbonus=5\n");
        byte[] added = utf8("<map id=\"7\"/>");
        kaoi("conf/game.txt").getParentFile().mkdirs();
        Files.write(kaoi("conf/game.txt").toPath(), oldBytes);
        // The entry prefix decides the treatment: update/ holds a patch for the file at the same
        // path under kaoi, add/ holds a file written as is, and the prefix is dropped in both
        // cases.
        String url = serve("/patch.zip", zip("update/conf/game.txt", diff(oldBytes, newBytes),
                "add/maps/7.xml", added));

        // update_function returns null at once and works in the background, so the test waits for
        // both the success event and the final 100% progress.
        assertNull(call("update_function", url));
        Device.runUntil(() -> events().contains("PATCH_COMPLETE SUCESS") && events().contains("PROGRESS 100"));

        assertArrayEquals(newBytes, read(kaoi("conf/game.txt")));
        assertArrayEquals(added, read(kaoi("maps/7.xml")));
        // The download PROGRESS events vary in number and are filtered out, leaving a fixed
        // sequence: the load event ending in the entry count 2, PATCH_PROGRESS from 0/2 through
        // 2/2, then "SUCESS".
        List<String> patchEvents = new ArrayList<String>();
        for (String event : events()) {
            if (!event.startsWith("PROGRESS ")) {
                patchEvents.add(event);
            }
        }
        assertEquals(Arrays.asList("UpdateFunction load compress data complete complete complete 2",
                "PATCH_PROGRESS 0/2", "PATCH_PROGRESS 1/2", "PATCH_PROGRESS 2/2", "PATCH_COMPLETE SUCESS"),
                patchEvents);
    }

    @Test
    public void updatePatchesTheAssetWhenFilesLacksTheOldFile() throws Exception {
        // With no such file under kaoi, the patch has to apply to the packaged asset of the same
        // name; the expected result is the asset text plus one line.
        byte[] asset = Files.readAllBytes(Paths.get("src/main/assets/developer_config.properties"));
        byte[] newBytes = utf8(new String(asset, StandardCharsets.UTF_8) + "UCDebugMode=false\n");
        String url = serve("/asset.zip", zip("update/developer_config.properties", diff(asset, newBytes)));

        call("update_function", url);
        Device.runUntil(() -> events().contains("PATCH_COMPLETE SUCESS"));

        assertArrayEquals(newBytes, read(kaoi("developer_config.properties")));
    }

    @Test
    public void downloadsAnswered404ReportTheCode() throws Exception {
        // Taking a served URL and swapping its path gives a live server that answers 404 for
        // /missing.
        String missing = serve("/other", new byte[1]).replace("/other", "/missing");

        call("update_function", missing);
        Device.runUntil(() -> events().contains("DOWN_FAIL 404"));
        call("downAndOpenApk_function", missing);
        Device.runUntil(() -> events().contains("APK_DOWN_FAIL APK加载失败!404"));

        assertEquals(Arrays.asList("DOWN_FAIL 404", "APK_DOWN_FAIL APK加载失败!404"), events());
        // Both download functions fail on the same 404, and the APK one starts no install
        // activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void downloadsThatCannotConnectReportTheError() throws Exception {
        // Binding a loopback socket on port 0 and then closing it yields a port nothing listens
        // on, so connecting fails with ConnectException rather than getting a 404.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/patch.zip";
        closed.close();

        call("update_function", url);
        // Each failure dispatches exactly one event, so waiting on the count keeps the two reports
        // in order.
        Device.runUntil(() -> events().size() == 1);
        call("downAndOpenApk_function", url);
        Device.runUntil(() -> events().size() == 2);

        assertTrue(events().get(0), events().get(0).startsWith("DOWN_FAIL java.net.ConnectException"));
        assertTrue(events().get(1), events().get(1).startsWith("APK_DOWN_FAIL APK加载失败!java.net.ConnectException"));
    }

    @Test
    public void updateWithAPatchThatFailsReportsTheFileInsteadOfSuccess() throws Exception {
        // The update/ entry is not a valid bsdiff patch, so it fails while the add/ entry still
        // applies; the wait is on 2/2 because no success event comes.
        String url = serve("/bad.zip", zip("update/conf/game.txt", utf8("not a bsdiff patch"),
                "add/maps/7.xml", utf8("<map/>")));

        call("update_function", url);
        Device.runUntil(() -> events().contains("PATCH_PROGRESS 2/2"));

        // The failing entry is reported as DOWN_FAIL with its path relative to kaoi, and no
        // success event is sent.
        assertTrue(events().toString(), events().contains("DOWN_FAIL conf/game.txt"));
        assertFalse(events().contains("PATCH_COMPLETE SUCESS"));
    }

    @Test
    public void downAndOpenApkStartsOnlyOnceTheStoragePermissionIsGranted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage denied, the function requests the permission and holds the download until a
        // resume with the permission granted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = serve("/game.apk", new byte[20000]);
        File saved = new File(Environment.getExternalStorageDirectory(), "updateKaoi/com.dormefen.rxzc.aligames.apk");

        call("downAndOpenApk_function", url);
        // The sleep and looper idle give any background download time to write the file before the
        // checks that it has not.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved.exists());
        assertTrue(events().isEmpty());
        shadowOf(activity).clearNextStartedActivities(); // the permission request

        // the user allows it and the game's activity comes back to the front
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The resume notification through the AIR wrapper is what lets the held download proceed.
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.RESUMED);
        Device.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.fromFile(saved), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(20000, saved.length());
    }

    @Test
    public void downAndOpenApkSavesTheApkAndAsksToInstallIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = new byte[50000];
        // The fixed seed gives the same bytes on every run, and the byte-for-byte comparison
        // catches truncation.
        new Random(7).nextBytes(apk);
        String url = serve("/game.apk", apk);

        assertNull(call("downAndOpenApk_function", url));
        // The test waits for both the install intent and the final 100% progress before asserting
        // on either.
        Device.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && events().contains("APK_PROGRESS 100"));

        File saved = new File(Environment.getExternalStorageDirectory(), "updateKaoi/com.dormefen.rxzc.aligames.apk");
        assertArrayEquals(apk, read(saved));
        // A successful download dispatches only APK_PROGRESS events and no failure code.
        for (String event : events()) {
            assertTrue(event, event.startsWith("APK_PROGRESS "));
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(saved), intent.getData());
        // ACTION_VIEW with the APK MIME type on a file Uri is the intent the platform installer
        // handles.
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void copyReplacesFilesKaoiPathWithTheAsset() throws Exception {
        kaoi("plugin_config.xml").getParentFile().mkdirs();
        // Stale content at the target shows that copy_function overwrites an existing file rather
        // than skipping it.
        Files.write(kaoi("plugin_config.xml").toPath(), utf8("stale content that is longer than nothing"));

        assertNull(call("copy_function", "plugin_config.xml"));

        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/plugin_config.xml")),
                read(kaoi("plugin_config.xml")));
    }

    @Test
    public void delRemovesTheFilesUnderAFolderAndKeepsTheFolders() throws Exception {
        kaoi("maps").mkdirs();
        Files.write(kaoi("maps/7.xml").toPath(), utf8("a"));
        Files.write(kaoi("game.txt").toPath(), utf8("b"));

        // Given the kaoi folder, del_function deletes files at every depth but keeps the folder
        // tree, including maps.
        assertNull(call("del_function", kaoi("").getAbsolutePath()));

        assertFalse(kaoi("maps/7.xml").exists());
        assertFalse(kaoi("game.txt").exists());
        assertTrue(kaoi("maps").isDirectory());
    }

    @Test
    public void dataSetThenGetGivesTheValueAndKeepsItInStorage() throws Exception {
        // An unset key gives null, and set answers with the value it stored.
        assertNull(callString("data_function", "get", "neverSet"));
        assertEquals("3", callString("data_function", "set", "lastServer", "3"));
        assertEquals("3", callString("data_function", "get", "lastServer"));
        // what a later run reads: the preferences file written to the app's storage
        String stored = new String(Files.readAllBytes(
                new File(app.getDataDir(), "shared_prefs/kaoi.xml").toPath()), StandardCharsets.UTF_8);
        // Reading the preferences XML under shared_prefs checks that the value was written to the
        // kaoi file on disk.
        assertTrue(stored, stored.contains("<string name=\"lastServer\">3</string>"));
    }

    @Test
    public void netGivesTheActiveNetwork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The JSON result's net flag follows whether any active network exists, and its wifi flag
        // is true only for TYPE_WIFI; no active network gives both false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("{\"net\":true,\"wifi\":true}", callString("net_function"));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("{\"net\":true,\"wifi\":false}", callString("net_function"));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("{\"net\":false,\"wifi\":false}", callString("net_function"));
    }

    @Test
    public void alertShowsTheTextsAndEachButtonDispatchesItsIndex() throws Exception {
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        String[] labels = {"Cancel", "Later", "Retry"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round opens a new dialog with the same three labels and clicks a different
            // button; the event index is 0 for negative, 1 for neutral and 2 for positive.
            assertNull(call("alert_function", "Notice", "Network unstable, retry?", labels[0], labels[1], labels[2]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Notice", shadowOf(dialog).getTitle().toString());
            assertEquals("Network unstable, retry?", shadowOf(dialog).getMessage().toString());
            assertEquals(labels[i], dialog.getButton(buttons[i]).getText().toString());

            dialog.getButton(buttons[i]).performClick();
            // i is copied into a final local for the lambda; events build up across rounds, so the
            // i-th click adds the event at index i.
            final int count = i + 1;
            Device.runUntil(() -> events().size() == count);
            assertEquals("ALERT_MESSAGE " + i, events().get(i));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void metaGivesStringAndIntValuesAndZeroForAMissingKey() throws Exception {
        assertEquals("UC", callString("meta_function", "CHANNEL"));
        assertEquals("20002", callString("meta_function", "GAME_ID"));
        // CHANNEL comes back as text and GAME_ID as its decimal digits; a missing key gives "0"
        // rather than null.
        assertEquals("0", callString("meta_function", "NO_SUCH_KEY"));
    }

    @Test
    public void deviceGivesTheTelephonyDeviceId() throws Exception {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("867530912345678");

        // The device id set on the TelephonyManager shadow is what device_function returns,
        // unchanged.
        assertEquals("867530912345678", callString("device_function"));
    }

    @Test
    public void restartSchedulesARelaunchAndKillsTheProcess() throws Exception {
        // restart_app_function returns null; its effects show only in the shadows: one alarm whose
        // PendingIntent launches this activity's class, and the process marked killed.
        assertNull(call("restart_app_function"));

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertTrue(shadowOf(alarms.get(0).operation).isActivityIntent());
        assertEquals(activity.getClass().getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void md5OfAFileMatchesTheJdkAndIsNullForAMissingFile() throws Exception {
        byte[] bytes = new byte[3000];
        new Random(3).nextBytes(bytes);
        File file = new File(app.getFilesDir(), "res.bin");
        Files.write(file.toPath(), bytes);
        // Expected value: the MD5 digest as 32 hex digits, zero-padded by %032x so a digest with
        // leading zeros keeps its full length; signum 1 keeps BigInteger non-negative.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));

        assertEquals(expected, callString("get_file_md5_function", file.getAbsolutePath()));
        // A missing file makes the function return null instead of throwing.
        assertNull(call("get_file_md5_function", new File(app.getFilesDir(), "none.bin").getAbsolutePath()));
    }

    @Test
    public void exitEndsTheProcessWithCodeZeroAtTheCall() throws Exception {
        File script = File.createTempFile("exit", ".txt");
        File out = File.createTempFile("exit", ".out");
        try {
            // exit_function ends the JVM, so it runs in a child process running the Host class on
            // a script with one JSON array per line, the function name followed by its arguments.
            Files.write(script.toPath(), utf8("[\"log_function\", \"before exit\"]\n[\"exit_function\"]\n"
                    + "[\"log_function\", \"after exit\"]\n"));
            java.lang.Process child = new ProcessBuilder(
                    System.getProperty("java.home") + "/bin/java", "-Drobolectric.usePreinstrumentedJars=false",
                    "-cp", System.getProperty("java.class.path"), "Host", "SmallFishExtension", script.getPath())
                    .redirectOutput(out).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // A two-minute cap keeps a hung child from stalling the run, and the child is killed
            // before the test fails.
            if (!child.waitFor(120, TimeUnit.SECONDS)) {
                child.destroyForcibly();
                throw new AssertionError("Host did not end");
            }
            String printed = new String(read(out), StandardCharsets.UTF_8);
            assertEquals(printed, 0, child.exitValue());
            // The transcript must end right after the exit call is echoed: no return line for it,
            // nothing from the later log call, and exit code 0.
            assertTrue(printed, printed.endsWith("> [\"log_function\", \"before exit\"]\n  return: null\n"
                    + "> [\"exit_function\"]\n"));
        } finally {
            script.delete();
            out.delete();
        }
    }
}
