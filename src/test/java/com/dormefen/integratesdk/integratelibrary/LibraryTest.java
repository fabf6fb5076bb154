/*
 * Exercises the library's test login, pay and report dialogs, the application with no proxy named,
 * and NetworkManager.payNotify, against one GameServer started for the whole class. setUp builds a
 * fresh activity and points the XYSDK singleton's listener at this instance's fields. JUnit makes
 * a new instance for each test, so each test starts with empty codes and a null login. Views are
 * found by resource name through ResourceUtil, and last() looks up what the server received. Tests
 * that stop the server restart it in finally, so later tests can still reach it.
 */
package com.dormefen.integratesdk.integratelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.Utils.XmlTools;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;
import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;
import com.dormefen.integratesdk.integratelibrary.http.IResponseListener;
import com.dormefen.integratesdk.integratelibrary.http.NetworkManager;
import com.dormefen.integratesdk.integratelibrary.observer.IXYSDKListener;
import com.dormefen.integratesdk.integratelibrary.test.login.LoginDialog;
import com.dormefen.integratesdk.integratelibrary.test.pay.PayDialog;
import com.dormefen.integratesdk.integratelibrary.test.report.ReportDialog;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** The server stand-in on ports 80 and 443; a test that stops it starts a new one. */
    private static GameServer server;

    /**
     * Collects every result code in arrival order; tests compare the whole list, so an unexpected
     * extra code fails them.
     */
    private final List<Integer> codes = new ArrayList<>();
    private LoginResult login;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Device.server();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // XYSDK is shared by all tests, so the listener has to be replaced each time or results
        // would land in a previous test's fields.
        XYSDK.getInstance().setSDKListener(new IXYSDKListener() {
            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onLoginResult(LoginResult result) {
                login = result;
            }
        });
    }

    @Test
    public void loginDialogLogsInAfterOneSecondOrCancels() {
        LoginDialog dialog = new LoginDialog(activity);
        dialog.show();
        click(dialog, "login");
        // The dialog closes on the click, but the login result comes later on the main looper.
        assertFalse(dialog.isShowing());
        // After 999 ms of looper time nothing has arrived, and one more millisecond delivers it,
        // so the delay is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("123456", login.getUserId());
        // The same result is also kept on XYSDK, not only passed to the listener.
        assertEquals("123456", XYSDK.getInstance().getLoginResult().getUserId());

        LoginDialog cancelled = new LoginDialog(activity);
        cancelled.show();
        click(cancelled, "cancel");
        // Cancel reports only -102 and leaves login untouched.
        assertEquals(Collections.singletonList(-102), codes);
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void payDialogShowsTheOrderAndPaysThroughTheServer() {
        XYPayParams params = params();
        PayDialog dialog = payDialog(params);
        assertEquals("Gold pack", text(dialog, "dormefen_id_name"));
        // The info text is built line by line from the params: the total 6f prints as "6.0", then
        // p1, S1, G, R, cp-1 and ext follow. Role id and level are not shown.
        assertEquals("价格为6.0元\n商品id:p1\n服务器名字:S1\n游戏名字:G\n角色名字:R\n订单号:cp-1\n扩展字段:ext\n",
                text(dialog, "dormefen_id_info"));

        click(dialog, "dormefen_id_confirm");
        // -200 arrives once the pay requests have been answered, and the dialog has closed by
        // then.
        Device.runUntil(() -> codes.contains(-200));
        assertFalse(dialog.isShowing());
        // last() takes the most recent request on the path, because the server keeps requests from
        // every test in the class.
        assertEquals("cp-1", last("/billing/getOrderId_test").fields.get("cpOrderId"));
        GameServer.Request callback = last("/billing/payCallback_test");
        // The pay flow fills an order id into the same params object, and the callback sends it as
        // orderid together with price "6.0".
        assertTrue(params.getOrderId().length() > 0);
        assertEquals(params.getOrderId(), callback.fields.get("orderid"));
        assertEquals("6.0", callback.fields.get("price"));
    }

    @Test
    public void payDialogFailsWithoutServerAndCancels() throws Exception {
        PayDialog dialog = payDialog(params());
        // With the server stopped the confirm request fails: the code is -201 and the dialog stays
        // open.
        server.stop();
        try {
            click(dialog, "dormefen_id_confirm");
            Device.runUntil(() -> codes.contains(-201));
            assertTrue(dialog.isShowing());
        } finally {
            // Restarting in finally keeps the shared server usable for later tests even if an
            // assertion above fails.
            server = GameServer.start(80, 443);
        }
        click(dialog, "dormefen_id_cancel");
        // Cancelling after the failure adds -202 and closes the dialog.
        assertEquals(Arrays.asList(-201, -202), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportDialogShowsOneLinePerEntry() {
        // LinkedHashMap keeps insertion order, which fixes the order of the lines in the expected
        // text; a HashMap could reorder them.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("roleId", "7");
        data.put("roleName", "Li");
        ReportDialog dialog = new ReportDialog(activity);
        dialog.setData(data);
        dialog.show();
        assertEquals("roleId = 7\nroleName = Li\n", text(dialog, "dormefen_id_report"));
    }

    @Test
    public void applicationRunsWithoutProxyWhenNoneIsNamed() {
        // The cast shows the Robolectric application is an XYApplication. Its own assets name no
        // proxy, so getApplicationName returns null and a configuration change must go through
        // without one.
        XYApplication app = (XYApplication) RuntimeEnvironment.getApplication();
        assertNull(XmlTools.getApplicationName(app));
        app.onConfigurationChanged(new Configuration());
    }

    @Test
    public void payNotifySendsTheParamsAndAnswersTheListener() {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", "o-1");
        params.put("amount", "6.00");
        List<Object> answers = new ArrayList<>();
        NetworkManager.getInstance().payNotify(activity, params, new IResponseListener<BaseResponse>() {
            @Override
            public void onSucceed(BaseResponse response) {
                answers.add(response);
            }

            @Override
            public void onFailed(int error) {
                answers.add(error);
            }
        });
        // The listener is called either with the response or with an int error, so waiting for any
        // entry covers both outcomes.
        Device.runUntil(() -> !answers.isEmpty());
        assertEquals(0, ((BaseResponse) answers.get(0)).getC());
        // The callback request carries exactly the map passed in, with no fields added or removed.
        assertEquals(params, last("/billing/payCallback_TENCENT").fields);
    }

    /**
     * Fields for the pay dialog tests; name, product, server, game, role name, total, cp order and
     * extension are the ones the expected text and requests check.
     */
    private XYPayParams params() {
        XYPayParams params = new XYPayParams();
        params.setProductName("Gold pack");
        params.setProductId("p1");
        params.setServerName("S1");
        params.setGameName("G");
        params.setRoleId("r1");
        params.setRoleName("R");
        params.setRoleLevel("3");
        params.setTotal(6f);
        params.setCpOrderId("cp-1");
        params.setExtension1("ext");
        params.setCallBackUrl("http://cp.example/notify");
        return params;
    }

    /** The dialog reads XYSDK's activity and ticket, which init and the ticket fetch would set. */
    private PayDialog payDialog(XYPayParams params) {
        XYSDK.getInstance().init(activity, "20002");
        XYSDK.getInstance().setTicket("ticket-1");
        PayDialog dialog = new PayDialog(activity);
        dialog.setData(params);
        dialog.show();
        return dialog;
    }

    private void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(activity, id)).performClick();
    }

    private String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourceUtil.getId(activity, id))).getText().toString();
    }

    private static GameServer.Request last(String path) {
        GameServer.Request found = null;
        // Scans every request and keeps the last match; returns null when no request has the path,
        // so callers reading fields would then throw.
        for (GameServer.Request request : server.received()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }
}
