/*
 * Example host: plays the Adobe AIR runtime's part for one extension, under Robolectric, which
 * stands in for the device. It creates the activity the runtime owns, loads the extension named
 * on the command line, creates its context and runs a script, one JSON array a line:
 *   ["function", arg, ...]        calls that function (a JSON object argument goes as its text)
 *   ["click", "label"]            presses the button with that text in the dialog on screen
 *   ["state", "PAUSED"]           reports an activity state to the runtime's listeners
 *   ["result", requestCode, resultCode]   reports an activity result
 * After each line it lets the main looper and the call's background work finish, then prints
 * the return value, the status events, the activities and alarms the device was asked for and
 * the dialog that opened. Usage: Host <extension class> <script file> (see README.md).
 */

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host runs as a JUnit test so that RobolectricTestRunner can give it an emulated Android device;
 * main passes its two arguments through system properties because JUnit builds the instance itself
 * with no constructor arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    /**
     * settle returns once this much wall-clock time has passed with the same event count, the same
     * latest dialog and no busy background thread.
     */
    private static final long QUIET_MS = 700;
    /**
     * Upper bound on one settle call in wall-clock time, so a line whose work never goes quiet
     * still moves on after 15 s.
     */
    private static final long MAX_WAIT_MS = 15000;

    /**
     * Exit code 2 means missing arguments, 1 means the test failed (each failure's trace goes to
     * standard error) and 0 means it passed.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: Host <extension class> <script file>");
            System.exit(2);
        }
        // run reads these properties back, since JUnit calls it on a fresh instance.
        System.setProperty("host.extension", args[0]);
        System.setProperty("host.script", args[1]);
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The one activity handed to the runtime wrapper; report reads its started intents and its
     * alarm manager.
     */
    private Activity activity;
    private FREContext context;
    /**
     * The number of status events already printed; the event list only grows, so report prints
     * just the entries from this index on. alarmsShown does the same for alarms.
     */
    private int eventsShown;
    /**
     * The last dialog printed, so a dialog that stays open is printed once rather than after every
     * line.
     */
    private Dialog dialogShown;
    private int alarmsShown;

    @Test
    public void run() throws Exception {
        // The device is prepared before the activity and the extension exist, so the extension's
        // first calls already see the permissions, mounted storage and device id.
        Application app = RuntimeEnvironment.getApplication();
        // what a phone has: its permissions granted, external storage mounted, a device id
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");

        // setup drives the activity through create, start and resume, so the extension receives a
        // resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is set before the extension class is loaded, so lookups made during
        // initialize or createContext already find it.
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);

        // The named class needs a no-argument constructor; a wrong name or a failing constructor
        // throws and fails the test with its trace.
        FREExtension extension = (FREExtension) Class.forName(System.getProperty("host.extension"))
                .getDeclaredConstructor().newInstance();
        extension.initialize();
        // The context is created with an empty context type, and its function map is fetched once
        // and reused for every script line.
        context = extension.createContext("");
        Map<String, FREFunction> functions = context.getFunctions();

        // Blank lines and lines starting with # are skipped. Every other line must be a JSON array
        // whose first element is the command, or JSONArray throws and the run stops.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.script")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            JSONArray call = new JSONArray(line);
            String name = call.getString(0);
            if (name.equals("click")) {
                click(call.getString(1));
            } else if (name.equals("state")) {
                // The text must match an ActivityState constant exactly, because valueOf throws on
                // anything else.
                AndroidActivityWrapper.GetAndroidActivityWrapper()
                        .onActivityStateChanged(AndroidActivityWrapper.ActivityState.valueOf(call.getString(1)));
            } else if (name.equals("result")) {
                // The result intent is always null, so a script can pass codes but no data.
                AndroidActivityWrapper.GetAndroidActivityWrapper()
                        .onActivityResult(call.getInt(1), call.getInt(2), null);
            } else {
                // Any name other than click, state or result is looked up as a function. An
                // unknown name prints a note and skips settle and report for that line.
                FREFunction function = functions.get(name);
                if (function == null) {
                    System.out.println("  no function " + name);
                    continue;
                }
                // Element 0 is the name, so a line of n elements passes n-1 arguments; for
                // example, ["f", 1, "a"] passes an int and then a string.
                FREObject[] args = new FREObject[call.length() - 1];
                for (int i = 1; i < call.length(); i++) {
                    args[i - 1] = toFREObject(call.get(i));
                }
                // An exception thrown by the function is not caught and ends the whole run.
                FREObject ret = function.call(context, args);
                System.out.println("  return: " + (ret == null ? "null" : ret.toString()));
            }
            // settle and report run after clicks, states and results too, so their effects also
            // appear in the output.
            settle();
            report();
        }
    }

    /**
     * Boolean is checked first. JSON integers that fit in an int become ints, and other numbers
     * become doubles (2.5 stays 2.5, and a Long also turns into a double). JSON null becomes a
     * null string, and anything else, objects and arrays included, is passed as its text.
     */
    private static FREObject toFREObject(Object value) throws Exception {
        if (value instanceof Boolean) {
            return FREObject.newObject((Boolean) value);
        } else if (value instanceof Integer) {
            return FREObject.newObject((Integer) value);
        } else if (value instanceof Number) {
            return FREObject.newObject(((Number) value).doubleValue());
        } else if (value == JSONObject.NULL) {
            return FREObject.newObject((String) null);
        }
        return FREObject.newObject(value.toString());
    }

    /** Runs the main looper, moving its clock on, until nothing new has happened for a while. */
    private void settle() throws InterruptedException {
        // Each round advances the main looper by 100 ms of emulated time, so posted and delayed
        // work runs, then sleeps 20 ms of real time so background threads can progress.
        long start = System.currentTimeMillis();
        long lastChange = start;
        String last = "";
        while (System.currentTimeMillis() - start < MAX_WAIT_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The snapshot joins the event count with the latest dialog's string form. A different
            // dialog therefore counts as a change even when the count stays the same.
            String now = context.getStatusEvents().size() + "/" + ShadowDialog.getLatestDialog();
            // A busy background thread resets the quiet timer on every round, so settle keeps
            // waiting for it until MAX_WAIT_MS. For example, an event posted after 2 s of emulated
            // time changes the count in the 20th round, and the 700 ms wait restarts from there.
            if (!now.equals(last) || backgroundBusy()) {
                last = now;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > QUIET_MS) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** True while a download task or an HTTP request of the library is running. */
    private static boolean backgroundBusy() {
        // Threads are matched only by name. RequestQueue names its threads
        // Volley-NetworkDispatcher, so they match the Volley prefix. Only RUNNABLE counts, so an
        // idle pool thread that is waiting for work does not keep settle going.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("AsyncTask") || name.startsWith("Volley"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private void report() {
        List<FREContext.StatusEvent> events = context.getStatusEvents();
        // eventsShown is advanced in the loop header, so it ends at the list size and the next
        // report starts after the last printed event.
        for (; eventsShown < events.size(); eventsShown++) {
            System.out.println("  event: " + events.get(eventsShown));
        }
        Intent started;
        // getNextStartedActivity removes each intent from the shadow's queue, so every started
        // activity is printed once.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("  start activity: " + started + " data=" + started.getData());
        }
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        for (; alarmsShown < alarms.size(); alarmsShown++) {
            // Each alarm's PendingIntent is unwrapped to the intent it was built from; the alarm
            // times are not printed.
            System.out.println("  alarm: " + shadowOf(alarms.get(alarmsShown).operation).getSavedIntent());
        }
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            System.out.println("  process killed");
            // The killed flag is cleared, so a later line reports the process killed only if it is
            // killed again.
            ShadowProcess.clearKilledProcesses();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed only when it is both new and still showing; a dialog that opens and
        // closes within one settle is never printed.
        if (dialog != null && dialog != dialogShown && dialog.isShowing()) {
            dialogShown = dialog;
            System.out.println("  dialog: " + describe(dialog));
        }
    }

    private static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        List<TextView> views = new ArrayList<TextView>();
        // Texts are walked in view-tree order, and buttons are shown in brackets; a title "Exit?"
        // with buttons OK and Cancel gives "Exit? [OK] [Cancel]".
        collect(dialog.getWindow().getDecorView(), views);
        for (TextView view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
                text.append(view instanceof Button ? " [" : " ").append(view.getText())
                        .append(view instanceof Button ? "]" : "");
            }
        }
        return text.toString().trim();
    }

    /**
     * Depth-first and in child order. Any TextView is collected, Button included since it is a
     * TextView, and its own descendants are not searched; other leaf views are ignored.
     */
    private static void collect(View view, List<TextView> views) {
        if (view instanceof TextView) {
            views.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Only buttons of the latest dialog are searched, and only while it is showing. The first
     * button whose text equals the label exactly and that is shown with all its ancestors gets
     * clicked; the looper work the click causes runs in the settle that follows.
     */
    private static void click(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> views = new ArrayList<TextView>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), views);
        }
        for (TextView view : views) {
            if (view instanceof Button && view.isShown() && label.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        System.out.println("  no button " + label + " on screen");
    }
}
