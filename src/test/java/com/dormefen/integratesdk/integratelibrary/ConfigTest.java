/*
 * Runs the library under Robolectric against a test configuration that comes from a separately
 * packaged asset file rather than the app's own assets. testConfig builds Resources over
 * target/test-config.apk, and both NoChannelActivity and the application's wrapped base context
 * return them, so everything the library reads through getResources sees that configuration. One
 * test checks that XYApplication passes attach, create and configuration changes to RecordingProxy
 * in that order. The other drives XYSDK through init, login, pay, report and exit, and records
 * each result code the listener hears.
 */
package com.dormefen.integratesdk.integratelibrary;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;
import com.dormefen.integratesdk.integratelibrary.observer.IApplicationListener;
import com.dormefen.integratesdk.integratelibrary.observer.IXYSDKListener;
import com.dormefen.integratesdk.integratelibrary.test.exit.ExitDialog;
import com.dormefen.integratesdk.integratelibrary.test.login.LoginDialog;
import com.dormefen.integratesdk.integratelibrary.test.pay.PayDialog;
import com.dormefen.integratesdk.integratelibrary.test.report.ReportDialog;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import support.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The library in a build whose plugin_config.xml names no channel plugin and a proxy application,
 * and whose developer_config.properties has a blank line (src/test/assets, packaged into
 * target/test-config.apk).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /** The app's resources with the test assets of target/test-config.apk. */
    static Resources testConfig(Resources app) {
        AssetManager assets = new AssetManager();
        // A relative File resolves against the JVM working directory, so the test has to run from
        // the module root where target/test-config.apk was built.
        assets.addAssetPath(new File("target/test-config.apk").getAbsolutePath());
        // Reusing the app's display metrics and configuration keeps density and locale unchanged,
        // so only the assets differ from the real resources.
        return new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
    }

    /** An activity of a build whose plugin_config.xml names no channel plugin. */
    public static class NoChannelActivity extends Activity {
        /**
         * Built on first use and then cached, so every later getResources call on this activity
         * returns the same test-config instance.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = testConfig(super.getResources());
            }
            return resources;
        }
    }

    /** The proxy application that the test configuration names. */
    public static class RecordingProxy implements IApplicationListener {
        /**
         * Static because the test never builds the proxy and whatever instance the application
         * makes records here; it lives for the whole JVM, so the assertion assumes no other test
         * adds to it.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onProxyCreate(Application app) {
            calls.add("create");
        }

        @Override
        public void onProxyAttachBaseContext(Context base) {
            calls.add("attach");
        }

        @Override
        public void onProxyConfigurationChanged(Configuration newConfig) {
            calls.add("configuration");
        }
    }

    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void applicationHandsItsLifecycleToTheNamedProxy() {
        final Application app = RuntimeEnvironment.getApplication();
        XYApplication application = new XYApplication();
        // attachBaseContext is called by hand, not by the framework, so the base context can carry
        // the test configuration; the wrapper passes everything else on to the Robolectric
        // application.
        application.attachBaseContext(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return testConfig(app.getResources());
            }

            @Override
            public String getPackageName() {
                return "com.dormefen.integratesdk.integratelibrary"; // the package the relative name is in
            }
        });
        application.onCreate();
        application.onConfigurationChanged(new Configuration());
        // The expected order matches the order of the calls above: the proxy hears each lifecycle
        // step as the application receives it.
        assertEquals(Arrays.asList("attach", "create", "configuration"), RecordingProxy.calls);
    }

    @Test
    public void initFetchesTheTicketOnceAndTheTestChannelAnswers() throws Exception {
        GameServer server = Device.server();
        // setup() takes the activity through create, start and resume, so it can show dialogs.
        Activity activity = Robolectric.buildActivity(NoChannelActivity.class).setup().get();
        XYSDK.getInstance().setSDKListener(new IXYSDKListener() {
            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onLoginResult(LoginResult result) {
            }
        });

        XYSDK.getInstance().init(activity, "20002");
        // The second init argument ends up as the integer UCGameId SDK parameter: "20002" becomes
        // 20002.
        assertEquals(20002, XYSDK.getInstance().getSDKParams().getInt("UCGameId"));
        // -1000 is the code reported once init completes through the test channel; waiting for it
        // also means the ticket request has already reached the server.
        Device.runUntil(() -> codes.contains(-1000));
        GameServer.Request ticket = server.received().get(0);
        assertEquals("/ticket/getticket", ticket.path);
        // The ticket that XYSDK keeps must appear in the body the server answered with.
        assertTrue(ticket.answer.contains(XYSDK.getInstance().getTicket()));
        // A second init reports -1000 again, but the server still holds one request, so the ticket
        // is fetched only once.
        XYSDK.getInstance().init(activity, "20002");
        assertEquals(Arrays.asList(-1000, -1000), codes);
        assertEquals(1, server.received().size());

        // With no channel plugin named, each of login, pay and report opens the library's own test
        // dialog, checked here as the latest dialog shown.
        XYSDK.getInstance().login(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        XYSDK.getInstance().pay(new XYPayParams());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        XYSDK.getInstance().report(Collections.singletonMap("roleId", "7"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);

        // Cleared so that the final assertion sees only the two exit results.
        codes.clear();
        // Confirming the exit dialog reports -500, and cancelling the second one reports -501.
        XYSDK.getInstance().onExit();
        click(activity, "dormefen_id_confirm");
        XYSDK.getInstance().onExit();
        click(activity, "dormefen_id_cancel");
        assertEquals(Arrays.asList(-500, -501), codes);
    }

    private static void click(Activity activity, String id) {
        // The id is looked up by name through ResourceUtil against the activity. The dialog must
        // be a showing ExitDialog before the click and closed after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(ResourceUtil.getId(activity, id)).performClick();
        assertTrue(!dialog.isShowing());
    }
}
