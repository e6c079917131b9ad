/*
 * A visitable edge: two-point segment `points`, companion segment `node`, and sort keys `weight`
 * and `order` read by EdgeComparator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;

public class Edge implements Element2
{
    public int order;
    public long weight;

    public PolyLineSegment2 points;
    public PolyLineSegment2 node;

    public final void accept(EdgeVisitor visitor)
    {
        visitor.visit(this);
    }
}
