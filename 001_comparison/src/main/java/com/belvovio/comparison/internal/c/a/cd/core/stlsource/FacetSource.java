/*
 * Contract for a facet collection that is loaded from a StreamReader and TextDecoder, counted,
 * looked up by hash string, and read sequentially or by index. Results come back through
 * one-element out arrays and success flags.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlsource;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.collections.PsObjectDeque;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;

public interface FacetSource
{
    int getCount();

    int lookup(String stlHash);

    boolean readFacets(TriangularFacet[] facet);

    void load(StreamReader reader, TextDecoder decoder);

    boolean readIndices(PsObjectDeque<Integer> indices);

    boolean readFacetAt(int index, TriangularFacet[] facet);
}
