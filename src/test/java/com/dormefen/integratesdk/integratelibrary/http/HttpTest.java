/*
 * Tests the HTTP layer (BaseRequest, the Volley-style RequestQueue, NetworkManager and
 * HttpHeaderParser) against real local servers. The getTicket test checks the POSTed guid and the
 * parsed InitialResponse. A JDK HttpServer that answers with the status named in the path shows
 * how a 500 and a 404 are classified, and a port with nothing listening gives a connection error.
 * Listeners put results into answers and main-thread checks into onMain, both fresh for each test
 * instance.
 */
package com.dormefen.integratesdk.integratelibrary.http;

import android.app.Activity;
import android.os.Looper;

import com.dormefen.integratesdk.integratelibrary.Utils.GuidUtil;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.http.core.ClientError;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.NoConnectionError;
import com.dormefen.integratesdk.integratelibrary.http.core.RequestQueue;
import com.dormefen.integratesdk.integratelibrary.http.core.Response;
import com.dormefen.integratesdk.integratelibrary.http.core.ServerError;
import com.dormefen.integratesdk.integratelibrary.http.core.VolleyError;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /** The server stand-in on ports 80 and 443; a test that stops it starts a new one. */
    private static GameServer server;

    /**
     * Holds parsed responses, VolleyErrors or Integer error codes in arrival order; tests cast
     * each entry by its position.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * One entry for each delivery that checks its thread; true means it ran on the main looper.
     */
    private final List<Boolean> onMain = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Device.server();
    }

    @Test
    public void getTicketPostsTheGuidAndDeliversTheParsedAnswerOnTheMainThread() throws Exception {
        Activity activity = initSdk();
        NetworkManager.getInstance().getTicket(activity, listener());
        Device.runUntil(() -> !answers.isEmpty());

        String guid = GuidUtil.getInstance().getGuid();
        // Takes the newest request, because the shared server also keeps earlier tests' requests.
        GameServer.Request sent = server.received().get(server.received().size() - 1);
        assertEquals("/ticket/getticket", sent.path);
        // The POST body is exactly one field: the guid that GuidUtil returns.
        assertEquals(Collections.singletonMap("guid", guid), sent.fields);
        InitialResponse response = (InitialResponse) answers.get(0);
        assertEquals(0, response.getC());
        assertEquals(guid, response.getD().getGuid());
        // The ticket in the parsed response appears verbatim as a JSON "ticket" field in the body
        // the server sent.
        assertTrue(sent.answer.contains("\"ticket\":\"" + response.getD().getTicket() + "\""));
        assertEquals(Collections.singletonList(true), onMain);
    }

    @Test
    public void errorAnswersReachTheErrorListenerAsServerOrClientError() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 means the system default.
        HttpServer errors = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errors.createContext("/", exchange -> {
            byte[] body = "{\"c\":1}".getBytes(StandardCharsets.UTF_8);
            // The status comes from the path after the leading slash, for example "/500" gives 500
            // and "/404" gives 404; the body is always {"c":1}.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errors.start();
        try {
            String url = "http://127.0.0.1:" + errors.getAddress().getPort() + "/";
            RequestQueue queue = Volley.newRequestQueue(Robolectric.buildActivity(Activity.class).get());
            queue.add(new Probe(url + "500"));
            // Waiting for each answer before queueing the next fixes their order in answers: the
            // 500 first, then the 404.
            Device.runUntil(() -> answers.size() == 1);
            queue.add(new Probe(url + "404"));
            Device.runUntil(() -> answers.size() == 2);
        } finally {
            errors.stop(0);
        }
        VolleyError serverError = (VolleyError) answers.get(0);
        // The class is compared exactly, so a subclass of the expected error type would fail.
        assertEquals(ServerError.class, serverError.getClass());
        assertEquals(500, serverError.networkResponse.statusCode);
        // The error keeps the response body bytes as well as the status.
        assertEquals("{\"c\":1}", new String(serverError.networkResponse.data, StandardCharsets.UTF_8));
        VolleyError clientError = (VolleyError) answers.get(1);
        assertEquals(ClientError.class, clientError.getClass());
        assertEquals(404, clientError.networkResponse.statusCode);
        assertEquals(Arrays.asList(true, true), onMain);
    }

    @Test
    public void nothingListeningIsNoConnectionErrorAndOnFailed() throws Exception {
        int port;
        // Binding port 0 and closing the socket right away yields a port that was free a moment
        // ago, so nothing is listening when the request goes out.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Volley.newRequestQueue(Robolectric.buildActivity(Activity.class).get())
                .add(new Probe("http://127.0.0.1:" + port + "/"));
        Device.runUntil(() -> !answers.isEmpty());
        VolleyError error = (VolleyError) answers.get(0);
        assertEquals(NoConnectionError.class, error.getClass());
        // No HTTP exchange took place, so there is no networkResponse.
        assertNull(error.networkResponse);

        // The library's own requests go to the stand-in's fixed port: with it stopped, the
        // listener hears onFailed(-1).
        answers.clear();
        Activity activity = initSdk();
        server.stop();
        try {
            NetworkManager.getInstance().getTicket(activity, listener());
            Device.runUntil(() -> !answers.isEmpty());
        } finally {
            server = GameServer.start(80, 443);
        }
        // The failure reaches the listener as onFailed(-1); -1 is boxed to Integer, so it compares
        // equal to the stored entry.
        assertEquals(-1, answers.get(0));
    }

    @Test
    public void parseCharsetTakesTheContentTypeCharsetElseTheDefault() {
        Map<String, String> headers = new HashMap<>();
        // No Content-Type gives the default, a Content-Type without a charset also gives it, and
        // charset=GBK returns "GBK" as written.
        assertEquals("utf-8", HttpHeaderParser.parseCharset(headers, "utf-8"));
        headers.put("Content-Type", "application/json");
        assertEquals("utf-8", HttpHeaderParser.parseCharset(headers, "utf-8"));
        headers.put("Content-Type", "text/plain; charset=GBK");
        assertEquals("GBK", HttpHeaderParser.parseCharset(headers, "utf-8"));
    }

    /** XYSDK.getGuid, which getTicket sends, reads the activity and flag that init stores. */
    private Activity initSdk() {
        // init has to run before getTicket, which needs the activity that init stores.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XYSDK.getInstance().init(activity, "20002");
        return activity;
    }

    private IResponseListener<InitialResponse> listener() {
        return new IResponseListener<InitialResponse>() {
            @Override
            public void onSucceed(InitialResponse response) {
                // Checked inside the callback so the test can prove the response was delivered on
                // the main looper, not on a network thread.
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                answers.add(response);
            }

            @Override
            public void onFailed(int error) {
                answers.add(error);
            }
        };
    }

    /** A POST to a URL of the test's choosing, recording the error it gets. */
    private final class Probe extends BaseRequest<String> {

        Probe(String url) {
            // Success stores the body string; failure also records the delivery thread, which the
            // error tests assert.
            super(Method.POST, url, response -> answers.add(response), error -> {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                answers.add(error);
            });
        }

        @Override
        protected Map<String, String> buildParams() {
            // Gives the POST a one-field body; the error server never reads it.
            return Collections.singletonMap("guid", "g");
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The null cache entry means nothing is cached, so each probe goes to the network.
            return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
        }
    }
}
