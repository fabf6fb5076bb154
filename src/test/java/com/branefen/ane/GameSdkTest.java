/*
 * Robolectric tests of GameSDKExtension's functions. Each is called with JSON string arguments and
 * checked through the status events it dispatches, the requests the game server received, and the
 * parameters UCGameSdk.defaultSdk() last received. The context and XYSDK state live for the whole
 * JVM, so setUp records how many events and server requests exist so far, and events and requests
 * look only past those marks. Most tests first call init, which needs a successful InitBack; await
 * waits with Device.runUntil until an event with the given code arrives.
 */
package com.branefen.ane;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.observer.IActivityListener;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;
import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import support.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GameSDK functions as the AIR runtime calls them. XYSDK keeps the login result and the UC
 * channel its receiver for the JVM: the test paying before any login runs first, the tests that
 * drop the receiver run last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameSdkTest {

    /**
     * Both keys are needed: initWithoutDebugModeOrGameIdFails shows that leaving out either one
     * fails init.
     */
    private static final String INIT = "{\"debugMode\":true,\"gameId\":\"20002\"}";
    /**
     * Role data as the game sends it, every value a string; submitExtendDataHandsRoleDataToUc
     * checks that level and roleCreateTime arrive as longs.
     */
    private static final String ROLE = "{\"serverId\":\"3\",\"serverName\":\"S3\",\"userId\":\"r9\",\"nickname\":\"Kai\","
            + "\"level\":\"12\",\"partyId\":\"p1\",\"partyName\":\"Club\",\"roleCreateTime\":\"1500000000\","
            + "\"VIP\":\"2\",\"id\":\"7\",\"fightNum\":\"900\"}";

    // one context for the JVM, as every context stays registered with the runtime's wrapper
    private static FREContext ctx;
    /**
     * Taken once from the shared context and reused by call.
     */
    private static Map<String, FREFunction> functions;

    private Activity activity;
    /**
     * Counts taken at the start of each test; events and requests slice from these marks so
     * earlier tests' traffic is ignored.
     */
    private int eventMark;
    private int requestMark;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
        // Created only by the first test to run; later tests reuse it, so its status event list
        // keeps growing.
        if (ctx == null) {
            ctx = new GameSDKExtension().createContext("");
            functions = ctx.getFunctions();
        }
        eventMark = ctx.getStatusEvents().size();
        requestMark = Device.server().received().size();
    }

    @Test
    public void a_payBeforeLoginFails() throws Exception {
        init();
        call("payMoney", pay("6", ""));
        assertFalse(await("PayBack").getBoolean("succ"));
        // With no login yet, payMoney reports failure and never asks the server for an order id.
        assertTrue(requests("/billing/getorderid").isEmpty());
    }

    @Test
    public void initFetchesTicketOnceThenUsesStoredOne() throws Exception {
        init();
        List<GameServer.Request> tickets = requests("/ticket/getticket");
        assertEquals(1, tickets.size());
        // The ticket is read from the server's answer under d.ticket and must equal the value
        // stored under mTicket in the xysdk preferences.
        String ticket = new JSONObject(tickets.get(0).answer).getJSONObject("d").getString("ticket");
        assertEquals(ticket, RuntimeEnvironment.getApplication()
                .getSharedPreferences("xysdk", Context.MODE_PRIVATE).getString("mTicket", null));

        // A second init with the ticket already stored still succeeds and sends no new ticket
        // request, leaving the count at one.
        assertTrue(call("initSDK", INIT).getAsBool());
        Device.runUntil(() -> events("InitBack").size() == 2);
        assertTrue(events("InitBack").get(1).getBoolean("succ"));
        assertEquals(1, requests("/ticket/getticket").size());
    }

    @Test
    public void initWithoutDebugModeOrGameIdFails() throws Exception {
        call("initSDK", "{\"gameId\":\"20002\"}");
        call("initSDK", "{\"debugMode\":true}");
        // Each incomplete config dispatches a failing InitBack before the call returns, so the
        // count is checked without waiting.
        assertEquals(2, events("InitBack").size());
        for (JSONObject data : events("InitBack")) {
            assertFalse(data.getBoolean("succ"));
        }
    }

    @Test
    public void initAndLoginFailWhenTheServerCannotBeReached() throws Exception {
        // With the server stopped, the ticket fetch and the login request both fail; the calls
        // still return true and report the failure in their events.
        Device.stopServer();
        assertTrue(call("initSDK", INIT).getAsBool()); // a first start: the ticket is fetched
        assertFalse(await("InitBack").getBoolean("succ"));
        assertTrue(call("login").getAsBool());
        assertFalse(await("LoginBack").getBoolean("succ"));
    }

    @Test
    public void loginGivesServerTokenAndUserId() throws Exception {
        init();
        assertTrue(call("login").getAsBool());
        JSONObject login = await("LoginBack");
        // The expected values come from the server's answer to the account-info request: x_token
        // becomes accid and x_userid becomes userId.
        JSONObject answer = new JSONObject(requests("/passport/Request_Xianyu_acc_info").get(0).answer)
                .getJSONObject("d");
        assertTrue(login.getBoolean("succ"));
        assertEquals(answer.getString("x_token"), login.getString("accid"));
        assertEquals(answer.getString("x_userid"), login.getString("userId"));
    }

    @Test
    public void logoutSucceeds() throws Exception {
        init();
        assertTrue(call("logout").getAsBool());
        assertTrue(await("LogoutBack").getBoolean("succ"));
        // Idling the main looper after the first LogoutBack shows that logout dispatches exactly
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events("LogoutBack").size());
    }

    @Test
    public void payMoneyPaysServerOrderWithUc() throws Exception {
        init();
        call("login");
        String token = await("LoginBack").getString("accid");
        // The last pay parameters are compared by identity, so the wait ends when the SDK receives
        // a new pay call.
        SDKParams before = UCGameSdk.defaultSdk().lastPayParams();
        assertTrue(call("payMoney", pay("6", "")).getAsBool());
        Device.runUntil(() -> UCGameSdk.defaultSdk().lastPayParams() != before);

        GameServer.Request order = requests("/billing/getorderid").get(0);
        JSONObject answer = new JSONObject(order.answer).getJSONObject("d");
        // The order request must carry a 30-character cpOrderId and the login token.
        assertEquals(30, order.fields.get("cpOrderId").length());
        assertEquals(token, order.fields.get("token"));
        SDKParams paid = UCGameSdk.defaultSdk().lastPayParams();
        // The amount "6" goes to UC as "6.00", and the server's orderid and exinfo become UC's
        // cpOrderId and sign.
        assertEquals("6.00", paid.get("amount"));
        assertEquals(answer.getString("orderid"), paid.get("cpOrderId"));
        assertEquals(answer.getString("exinfo"), paid.get("sign"));

        // Leaving the pay page is what makes PayBack report success here.
        UCGameSdk.defaultSdk().userExitPayPage();
        assertTrue(await("PayBack").getBoolean("succ"));
    }

    @Test
    public void payMoneyWithBadAmountOrMissingKeyFails() throws Exception {
        init();
        // A non-numeric amount and a missing roleId each fail before any server contact, so no
        // order request appears.
        call("payMoney", pay("six", "T1"));
        JSONObject noRole = new JSONObject(pay("6", "T2"));
        noRole.remove("roleId");
        call("payMoney", noRole.toString());
        assertEquals(2, events("PayBack").size());
        for (JSONObject data : events("PayBack")) {
            assertFalse(data.getBoolean("succ"));
        }
        assertTrue(requests("/billing/getorderid").isEmpty());
    }

    @Test
    public void exitSdkGivesExitBack() throws Exception {
        init();
        assertTrue(call("exitSDK").getAsBool());
        assertTrue(await("ExitBack").getBoolean("succ"));
    }

    @Test
    public void getChannelIdAnswersUc() throws Exception {
        init();
        assertEquals("UC", call("getChannelId").getAsString());
        JSONObject data = await("GetChannelIdBack");
        assertTrue(data.getBoolean("succ"));
        assertEquals("UC", data.getString("cId"));
    }

    @Test
    public void submitExtendDataHandsRoleDataToUc() throws Exception {
        init();
        assertTrue(call("submitExtendData", ROLE).getAsBool());
        assertTrue(await("SubmitExtendDataBack").getBoolean("succ"));
        SDKParams role = UCGameSdk.defaultSdk().lastRoleData();
        assertEquals(12L, role.get("roleLevel"));
        assertEquals(1500000000L, role.get("roleCTime"));
        assertEquals("r9", role.get("roleId"));
        assertEquals("Kai", role.get("roleName"));
        assertEquals("3", role.get("zoneId"));
        assertEquals("S3", role.get("zoneName"));
    }

    @Test
    public void submitExtendDataWithMissingKeyOrBadLevelFails() throws Exception {
        init();
        SDKParams before = UCGameSdk.defaultSdk().lastRoleData();
        JSONObject noVip = new JSONObject(ROLE);
        noVip.remove("VIP");
        call("submitExtendData", noVip.toString());
        call("submitExtendData", new JSONObject(ROLE).put("level", "twelve").toString());
        assertEquals(2, events("SubmitExtendDataBack").size());
        for (JSONObject data : events("SubmitExtendDataBack")) {
            assertFalse(data.getBoolean("succ"));
        }
        // Neither bad input may replace the last role data handed to the SDK, checked by identity.
        assertSame(before, UCGameSdk.defaultSdk().lastRoleData());
    }

    @Test
    public void invokeGivesInvokeBack() throws Exception {
        init();
        assertTrue(call("invoke").getAsBool());
        assertTrue(await("InvokeBack").getBoolean("succ"));
    }

    @Test
    public void hasFunTrueOnlyForImplementedNames() throws Exception {
        // hasFun is true only for names with a working implementation; share is registered but
        // answers false when called.
        assertTrue(call("hasFun", "login").getAsBool());
        assertFalse(call("hasFun", "share").getAsBool());
        assertFalse(call("hasFun", "noSuchFunction").getAsBool());
        assertFalse(call("share", "{}").getAsBool()); // a registered name with no implementation
    }

    @Test
    public void activityStatesAndResultsReachXysdk() throws Exception {
        init();
        List<String> seen = new ArrayList<>();
        // XYSDK's callback receives the activity lifecycle as the AIR wrapper reports it, and the
        // recorder logs each call by name.
        XYSDK.getInstance().setCallback(recorder(seen));
        AndroidActivityWrapper host = AndroidActivityWrapper.GetAndroidActivityWrapper();
        host.onActivityStateChanged(ActivityState.PAUSED);
        host.onActivityStateChanged(ActivityState.RESUMED);
        // STOPPED becomes onStop only when the process is not in the foreground, so the importance
        // is set before each STOPPED.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        host.onActivityStateChanged(ActivityState.STOPPED); // still the foreground process: no onStop
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        host.onActivityStateChanged(ActivityState.STOPPED);
        host.onActivityStateChanged(ActivityState.RESTARTED);
        host.onActivityStateChanged(ActivityState.DESTROYED);
        host.onActivityResult(5, Activity.RESULT_OK, new Intent("x"));
        activity.finish();
        host.onActivityStateChanged(ActivityState.PAUSED); // any state while finishing also destroys
        // onCreate, onNewIntent and onExit never appear, and onActivityResult gets the request
        // code, RESULT_OK as -1 and the intent's action.
        assertEquals(Arrays.asList("onPause", "onResume", "onStop", "onRestart", "onDestroy",
                "onActivityResult 5 -1 x", "onPause", "onDestroy"), seen);
    }

    @Test
    public void z_deallocDropsUcReceiver() throws Exception {
        init();
        call("logout");
        // Waiting for UC's own LogoutBack shows the receiver is live before dealloc removes it.
        Device.runUntil(() -> events("LogoutBack").size() == 1); // UC's event
        assertTrue(call("dealloc").getAsBool());
        assertTrue(await("DeallocBack").getBoolean("succ"));
        assertNoLogoutBack();
    }

    @Test
    public void zz_destroyedStateDropsUcReceiver() throws Exception {
        // after z_ dropped the receiver, the next init makes and registers a new one
        init();
        call("logout");
        Device.runUntil(() -> events("LogoutBack").size() == 1);
        // The DESTROYED state alone, without dealloc, must also drop the receiver.
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.DESTROYED);
        assertNoLogoutBack();
    }

    private void setImportance(int importance) {
        // processName is set to the package name so the app matches the single process listed
        // below.
        activity.getApplicationInfo().processName = activity.getPackageName(); // as a device sets it
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Counts LogoutBack events, calls logout and drains the main looper; an unchanged count shows
     * that no receiver answered.
     */
    private void assertNoLogoutBack() throws Exception {
        int before = events("LogoutBack").size();
        call("logout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, events("LogoutBack").size());
    }

    private void init() throws Exception {
        assertTrue(call("initSDK", INIT).getAsBool());
        assertTrue(await("InitBack").getBoolean("succ"));
    }

    private static String pay(String amount, String transactionNumCP) throws Exception {
        // A complete pay request; tests vary amount and transactionNumCP, or parse it back and
        // remove a key.
        return new JSONObject().put("amount", amount).put("shopId", "gem60").put("shopName", "60 gems")
                .put("shopDesc", "gems").put("serverId", 3).put("serverName", "S3")
                .put("notifyUrl", "http://notify.example/cb").put("customInfo", "ci")
                .put("transactionNumCP", transactionNumCP).put("roleName", "Kai").put("roleId", "r9")
                .put("grade", "12").toString();
    }

    private static FREObject call(String name, String... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        return functions.get(name).call(ctx, objects);
    }

    /** The data of the events with this code dispatched in this test, checking type matches code. */
    private List<JSONObject> events(String code) {
        List<JSONObject> found = new ArrayList<>();
        List<FREContext.StatusEvent> all = ctx.getStatusEvents();
        // Only events after eventMark count; each level is a JSON envelope whose type must repeat
        // the code and whose data is returned.
        for (FREContext.StatusEvent event : all.subList(eventMark, all.size())) {
            if (event.code.equals(code)) {
                try {
                    JSONObject level = new JSONObject(event.level);
                    assertEquals(code, level.getString("type"));
                    found.add(level.getJSONObject("data"));
                } catch (org.json.JSONException e) {
                    // A level that is not JSON fails the test instead of being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return found;
    }

    /**
     * Returns the first matching event of this test, so a later duplicate is not what the caller
     * sees.
     */
    private JSONObject await(String code) {
        Device.runUntil(() -> !events(code).isEmpty());
        return events(code).get(0);
    }

    private List<GameServer.Request> requests(String path) throws Exception {
        List<GameServer.Request> all = Device.server().received();
        List<GameServer.Request> found = new ArrayList<>();
        // Requests are sliced from requestMark like events and matched on the exact path.
        for (GameServer.Request request : all.subList(requestMark, all.size())) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static IActivityListener recorder(List<String> seen) {
        // Every listener method records its name, so the test can assert the exact order and catch
        // calls that should not happen.
        return new IActivityListener() {
            public void onCreate(Activity activity, Bundle state) {
                seen.add("onCreate");
            }

            public void onNewIntent(Intent intent) {
                seen.add("onNewIntent");
            }

            public void onRestart() {
                seen.add("onRestart");
            }

            public void onResume() {
                seen.add("onResume");
            }

            public void onPause() {
                seen.add("onPause");
            }

            public void onStop() {
                seen.add("onStop");
            }

            public void onDestroy() {
                seen.add("onDestroy");
            }

            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                seen.add("onActivityResult " + requestCode + " " + resultCode + " " + data.getAction());
            }

            public void onExit() {
                seen.add("onExit");
            }
        };
    }
}
