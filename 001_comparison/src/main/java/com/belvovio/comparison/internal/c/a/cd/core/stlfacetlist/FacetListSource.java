/*
 * Collects the index of every facet a FacetSource yields into a deque, so a facet source can serve
 * wherever a FacetIndexSource is expected. The source sits in a settable field that getIndices
 * reads on each call.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlfacetlist;

import com.belvovio.comparison.internal.c.a.cd.core.stlindex.FacetIndexSource;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.FacetSource;
import com.belvovio.comparison.internal.c.a.cd.core.collections.PsObjectDeque;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;

public class FacetListSource implements FacetIndexSource
{
    public FacetListSource(FacetSource source)
    {
        setSource(source);
    }

    private FacetSource source;

    public final FacetSource getSource()
    {
        return source;
    }

    public final void setSource(FacetSource value)
    {
        source = value;
    }

    /**
     * Calls readFacets with a one-element out array until it reports false, adding
     * facet[0].getIndex() for each success. A null source yields an empty deque rather than an
     * error.
     */
    @Override
    public final PsObjectDeque<Integer> getIndices()
    {
        PsObjectDeque<Integer> indices = new PsObjectDeque<Integer>();
        if (getSource() == null)
        {
            return indices;
        }

        TriangularFacet[] facet = new TriangularFacet[]{null};
        while (getSource().readFacets(facet))
        {
            indices.add(facet[0].getIndex());
        }
        return indices;
    }
}
