/*
 * Orders raw KeyValuePair objects by their values alone: each pair's value is handed to the
 * wrapped comparator and keys play no part. The comparator field must be set before use, and any
 * argument that is not a KeyValuePair fails the cast.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.KeyValuePair;

import java.util.Comparator;

class KeyedList$1
        implements Comparator {
    Comparator comparator;

    public int compareValues(KeyValuePair left, KeyValuePair right) {
        return comparator.compare(left.getValue(), right.getValue());
    }

    @Override
    public int compare(Object left, Object right) {
        return compareValues((KeyValuePair) left,
                (KeyValuePair) right);
    }
}
