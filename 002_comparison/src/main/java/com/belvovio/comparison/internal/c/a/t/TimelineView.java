/*
 * A view holding a private, initially empty list of TimelineItem entries, which carry no state.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.Collections.Generic.List;

public class TimelineView extends View {
    private final List<TimelineItem> items = new List();

    static class TimelineItem {
    }
}
