/*
 * runUntil polls its condition, each round advancing the main looper's clock by 100 ms so that due
 * tasks run, then sleeping 10 ms so that background threads can post more. server() and
 * stopServer() share the static field under the class lock.
 */
package support;

import android.os.Looper;

import gameserver.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: running the main looper while background work ends, and the server. */
public final class Device {

    private static GameServer server;

    private Device() {
    }

    /** Runs the main looper, moving its clock on, until done holds; fails after 15 s. */
    public static void runUntil(BooleanSupplier done) {
        // The deadline is measured in real time, because the looper's clock moves on 100 ms every
        // round whether or not work finishes.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // idleFor does not wait for other threads, so this real sleep is what gives them
                // time to finish.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The game server stand-in on ports 80 and 443, started once for the test JVM. */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            server = GameServer.start(80, 443);
        }
        return server;
    }

    /** Stops the game server stand-in; the next server() starts a new one. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
