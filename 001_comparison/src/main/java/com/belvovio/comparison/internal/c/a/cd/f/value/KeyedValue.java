/*
 * Abstract Value base shared by KeywordValue and KeywordListValue; adds no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

public abstract class KeyedValue extends Value {
    protected KeyedValue(int line, int column) {
        super(line, column);
    }
}
