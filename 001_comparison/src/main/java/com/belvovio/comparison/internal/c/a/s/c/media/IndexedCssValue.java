/*
 * Wraps a string value, passed to the ColorScheme constructor, together with an integer index
 * stored alongside it.
 */
package com.belvovio.comparison.internal.c.a.s.c.media;

import com.belvovio.comparison.internal.core.lib.runtime.AddressType;

public final class IndexedCssValue extends ColorScheme implements AddressType {
    private int index;

    public IndexedCssValue(String value, int index) {
        super(value);
        this.index = index;
    }
}
