// Stand-in for the HTML engine's sets of event names (internal.c.a.h.c.dispatch.EventNameFilter),
// which stand nowhere in the tree: the events whose handlers an element takes on.
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import java.util.List;

public final class EventNameFilter {

    /** The window's events, whose handlers the body element holds. */
    public static final EventNameFilter BODY_EVENTS = new EventNameFilter("afterprint", "beforeprint",
            "beforeunload", "hashchange", "message", "offline", "online", "pagehide", "pageshow", "popstate",
            "storage", "unload");

    private final List<String> names;

    private EventNameFilter(String... names) {
        this.names = List.of(names);
    }

    public List<String> getNames() {
        return names;
    }
}
