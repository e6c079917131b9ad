/*
 * Filter that accepts segments of one kind lying strictly inside the head..tail window; accept
 * casts its argument to Segment.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.DateTime;

class PairMatcher implements Filter {
    private final DateTime tail = new DateTime();
    private final DateTime head = new DateTime();
    private final byte kind;

    public PairMatcher(byte b, DateTime headValue, DateTime tailValue) {
        kind = b;
        headValue.copyTo(head);
        tailValue.copyTo(tail);
    }

    public final boolean matches(Segment segment) {
        // Both bounds are strict: a segment that starts exactly at head or ends exactly at tail is
        // rejected.
        return segment.getKind() == kind && DateTime.greaterThan(segment.getStart(), head)
                && DateTime.lessThan(segment.getEnd(), tail);
    }

    @Override
    public boolean accept(Object o) {
        return matches((Segment) o);
    }
}
