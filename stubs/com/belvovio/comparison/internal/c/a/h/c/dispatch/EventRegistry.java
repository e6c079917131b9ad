// Stand-in for the HTML engine's event registry of a node (internal.c.a.h.c.dispatch.EventRegistry),
// which stands nowhere in the tree. The jsoup-based engine runs no scripts and fires no events, so
// the registry only keeps the event names registered for the node.
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import java.util.ArrayList;
import java.util.List;

public class EventRegistry {

    private final List<String> eventNames = new ArrayList<>();

    public void register(EventNameFilter filter) {
        eventNames.addAll(filter.getNames());
    }
}
