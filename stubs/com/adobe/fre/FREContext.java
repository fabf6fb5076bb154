/*
 * Stand-in for the Adobe AIR runtime's FREContext (com.adobe.fre), a host program that is not
 * rebuilt here. It holds what the runtime holds for a context: the activity, taken from the
 * runtime's AndroidActivityWrapper, and the status events dispatched to ActionScript, kept in
 * order so that the host playing the runtime's part can deliver them.
 */
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {

    /** One status event: its code and level, as ActionScript's StatusEvent receives them. */
    public static final class StatusEvent {
        public final String code;
        public final String level;

        StatusEvent(String code, String level) {
            this.code = code;
            this.level = level;
        }

        @Override
        public String toString() {
            return code + " " + level;
        }
    }

    private final List<StatusEvent> events = new ArrayList<StatusEvent>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    /**
     * This only appends the event. The AIR runtime would deliver it to the extension's
     * ActionScript listeners, but here it reaches nothing until the host reads getStatusEvents.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        synchronized (events) {
            events.add(new StatusEvent(code, level));
        }
    }

    /** The status events dispatched so far, oldest first. */
    public List<StatusEvent> getStatusEvents() {
        synchronized (events) {
            return new ArrayList<StatusEvent>(events);
        }
    }
}
