package com.belvovio.comparison.internal.c.a.cd.f.visitors;

import com.belvovio.comparison.internal.c.a.cd.f.render.DrawableVisitor;

/**
 * Element visitor.
 */
public interface ElementVisitor
{
    /**
     * Visits using the given drawable visitor.
     *
     * @param visitor the drawable visitor
     */
    void visit(DrawableVisitor visitor);
}
