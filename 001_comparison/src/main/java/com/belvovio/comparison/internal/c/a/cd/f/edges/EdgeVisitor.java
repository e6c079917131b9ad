/*
 * Callback for each Edge; Edge.accept passes the edge itself to visit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

public interface EdgeVisitor
{
    void visit(Edge n);
}
