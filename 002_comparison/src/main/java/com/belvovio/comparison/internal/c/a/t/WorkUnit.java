/*
 * Holds a span from one DateTimeValue to another, with an amount of work as a Duration. Every
 * getter and setter passes values through copy(), so callers work with what copy() returns rather
 * than the stored fields.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Duration;

public class WorkUnit {
    WorkUnit(DateTimeValue from, DateTimeValue to) {
        setFrom(from.copy());
        setTo(to.copy());
    }

    /**
     * Delegates the span to the two-argument constructor, then sets work; without this constructor
     * work keeps its default new Duration().
     */
    WorkUnit(DateTimeValue from, DateTimeValue to, Duration work) {
        this(from.copy(), to.copy());
        setWork(work.copy());
    }

    private DateTimeValue from = new DateTimeValue();

    DateTimeValue getFrom() {
        return from.copy();
    }

    void setFrom(DateTimeValue value) {
        from = value.copy();
    }

    private DateTimeValue to = new DateTimeValue();

    DateTimeValue getTo() {
        return to.copy();
    }

    void setTo(DateTimeValue value) {
        to = value.copy();
    }

    private Duration work = new Duration();

    Duration getWork() {
        return work.copy();
    }

    void setWork(Duration value) {
        work = value.copy();
    }
}
