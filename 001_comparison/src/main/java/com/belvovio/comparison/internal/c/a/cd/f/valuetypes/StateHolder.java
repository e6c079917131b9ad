/*
 * Pairs an int, replaced by setValue, with a Cache that each instance creates in its constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.valuetypes;

import com.belvovio.comparison.internal.vendor.lib.platform.core.caching.Cache;

public class StateHolder {

    private Cache cache;
    private int value;

    public StateHolder() {
        cache = new Cache();
    }

    public void setValue(int value) {
        this.value = value;
    }
}
