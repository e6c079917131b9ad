/*
 * Records whether case matters and creates three separate in-memory byte stream wrappers, each
 * with auto-flush switched on. The no-argument constructor delegates with true, so case
 * sensitivity is on unless a caller passes false.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.io.ByteStreamWrapper;

public class Dictionaries {
    private final boolean caseSensitive;
    private final ByteStreamWrapper forwardMap;
    private final ByteStreamWrapper reverseMap;
    private final ByteStreamWrapper lookupMap;

    public Dictionaries(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;

        forwardMap = new ByteStreamWrapper(new ByteArrayStream());
        forwardMap.setAutoFlush(true);
        reverseMap = new ByteStreamWrapper(new ByteArrayStream());
        reverseMap.setAutoFlush(true);
        lookupMap = new ByteStreamWrapper(new ByteArrayStream());
        lookupMap.setAutoFlush(true);
    }

    /**
     * Chains to the main constructor so that all three wrappers are created and configured in a
     * single place.
     */
    public Dictionaries() {
        this(true);
    }
}
