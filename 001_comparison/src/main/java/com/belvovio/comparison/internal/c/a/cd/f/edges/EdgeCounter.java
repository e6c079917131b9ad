/*
 * Counts visited edges; getCount reports how many visit calls this instance has received.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

public class EdgeCounter implements EdgeVisitor
{
    private int count = 0;

    public final int getCount()
    {
        return count;
    }

    @Override
    public final void visit(Edge n)
    {
        count++;
    }
}
