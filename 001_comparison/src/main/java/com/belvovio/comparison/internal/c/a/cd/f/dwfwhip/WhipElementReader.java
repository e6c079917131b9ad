/*
 * Single-method contract that accepts a location together with an input source.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipElementReader
{
    void accept(final WhipLocation location, final InputSource2 source);
}
