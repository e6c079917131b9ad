/*
 * Detaches each edge's `node` from its ShapeGroup parent; the membership check skips a node that
 * is no longer among the parent's children.
 */
package com.belvovio.comparison.internal.c.a.cd.f.edges;

import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;

public class EdgeRemover implements EdgeVisitor
{
    @Override
    public final void visit(Edge edge)
    {
        if (edge.node.getParent() != null)
        {
            ShapeGroup grp = (ShapeGroup) edge.node.getParent();
            if (grp.indexOfChild(edge.node) >= 0)
            {
                grp.removeChild(edge.node);
            }
        }
    }
}
