/*
 * Adds each edge's `points` segment as a child of the ShapeGroup parenting its `node`; parentless
 * nodes are skipped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;

public class EdgeInserter implements EdgeVisitor
{
    @Override
    public final void visit(Edge edge)
    {
        if (edge.node.getParent() != null)
        {
            ((ShapeGroup) edge.node.getParent()).addChild(edge.points);
        }
    }
}
