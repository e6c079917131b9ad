/*
 * Builds a HashedList around a fresh ValueSink, so each call returns a new list.
 */
package com.belvovio.comparison.internal.collections4;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ValueSink;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.HashedList;

public class ListFactory {
    public static  HashedList createList() {
        return new HashedList(ValueSink.create());
    }
}
