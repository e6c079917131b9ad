/*
 * Carries two long ranges, given as a first start and end and a second start and end, plus a node
 * and a text string, and returns each unchanged through an exposed getter. The constructor is the
 * only place the fields are set, so a span never changes after creation.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class ChangeSpan {

    /**
     * No ordering between any start and end is checked; the values are stored exactly as passed.
     */
    private long firstStart;
    private long firstEnd;
    private long secondStart;
    private long secondEnd;
    private Node2 node;
    private String text;

    public ChangeSpan(long firstStart, long firstEnd, long secondStart, long secondEnd, Node2 node, String text) {
        this.firstStart = firstStart;
        this.firstEnd = firstEnd;
        this.secondStart = secondStart;
        this.secondEnd = secondEnd;
        this.node = node;
        this.text = text;
    }

    @Exposed
    public long getFirstStart() {
        return firstStart;
    }

    @Exposed
    public long getFirstEnd() {
        return firstEnd;
    }

    @Exposed
    public long getSecondStart() {
        return secondStart;
    }

    @Exposed
    public long getSecondEnd() {
        return secondEnd;
    }

    @Exposed
    public Node2 getNode() {
        return node;
    }

    @Exposed
    public String getText() {
        return text;
    }
}
