/*
 * Accepts a location with an input source, the same signature as WhipElementReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipLocatable
{
    void accept(final WhipLocation location, final InputSource2 source);
}
