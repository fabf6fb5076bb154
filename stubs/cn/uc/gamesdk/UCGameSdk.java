/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), a sign-in and billing service that is not rebuilt
 * here: it keeps the registered event receivers and answers each call with the event its caller
 * waits for, delivered later on the main looper to the receivers' @Subscribe methods. Its pay
 * answers unpaid: the order is created (event 7) and nothing else happens until a test makes the
 * user leave the pay page (userExitPayPage, event 8).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UCGameSdk {

    private static final int INIT_SUCCESS = 1;
    private static final int LOGIN_SUCCESS = 4;
    private static final int PAY_ORDER_CREATED = 7;
    private static final int PAY_USER_EXIT = 8;
    private static final int LOGOUT_SUCCESS = 13;
    private static final int EXIT = 15;

    /** The role data keys submitRoleData needs. */
    private static final String[] ROLE_KEYS = {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"};

    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private volatile boolean inited;
    private SDKParams payParams;
    private OrderInfo payOrder;
    private boolean payPageOpen;
    private SDKParams roleData;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        inited = true;
        send(INIT_SUCCESS, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Here login succeeds at once and shows nothing, with a random UUID as its data; the UC
        // SDK's login has the user sign in first.
        send(LOGIN_SUCCESS, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(LOGOUT_SUCCESS, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(EXIT, null);
    }

    /** Keeps the order and reports it created; the order stays unpaid. */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        SDKParams kept = params != null ? params : new SDKParams();
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), text(kept.get("cpOrderId")), text(kept.get("amount")));
        synchronized (this) {
            payParams = kept;
            payOrder = order;
            payPageOpen = true;
        }
        send(PAY_ORDER_CREATED, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        if (params == null) {
            throw new IllegalArgumentException("no role data");
        }
        for (String key : ROLE_KEYS) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("role data lacks " + key);
            }
        }
        synchronized (this) {
            roleData = params;
        }
    }

    /** For tests: the user leaves the open pay page without paying (event 8 with the kept order). */
    public void userExitPayPage() {
        OrderInfo order;
        synchronized (this) {
            if (!payPageOpen) {
                throw new IllegalStateException("no pay page is open");
            }
            payPageOpen = false;
            order = payOrder;
        }
        send(PAY_USER_EXIT, order);
    }

    /** For tests: the parameters of the last pay call, or null. */
    public synchronized SDKParams lastPayParams() {
        return payParams;
    }

    /** For tests: the role data last submitted, or null. */
    public synchronized SDKParams lastRoleData() {
        return roleData;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private static String text(Object value) {
        return value != null ? String.valueOf(value) : null;
    }

    /** Delivers the event after the current call returns, to the receivers registered by then. */
    private void send(final int event, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
                        for (Method method : type.getDeclaredMethods()) {
                            Subscribe subscribe = method.getAnnotation(Subscribe.class);
                            if (subscribe != null && subscribe.event() == event) {
                                call(receiver, method, data);
                            }
                        }
                    }
                }
            }
        });
    }

    private static void call(Object receiver, Method method, Object data) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length > 1 || (types.length == 1 && data != null && !types[0].isInstance(data))) {
            throw new IllegalStateException("cannot deliver " + data + " to " + method);
        }
        try {
            method.setAccessible(true);
            if (types.length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, data);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
