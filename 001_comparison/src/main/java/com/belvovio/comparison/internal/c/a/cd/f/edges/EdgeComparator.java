/*
 * Orders edges by ascending weight, then ascending order: weights 5 and 5 with orders 2 and 1 put
 * the second edge first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import java.util.Comparator;

public class EdgeComparator  implements Comparator
{
    public final int compareEdges(Edge edge1, Edge edge2)
    {
        if (edge1.weight < edge2.weight)
        {
            return -1;
        }

        if (edge1.weight > edge2.weight)
        {
            return 1;
        }

        if (edge1.order < edge2.order)
        {
            return -1;
        }

        if (edge1.order > edge2.order)
        {
            return 1;
        }

        return 0;
    }

    @Override
    public int compare(Object x, Object y)
    {
        // Raw Comparator: elements that are not Edge make the casts throw ClassCastException.
        return compareEdges((Edge) x, (Edge) y);
    }
}
