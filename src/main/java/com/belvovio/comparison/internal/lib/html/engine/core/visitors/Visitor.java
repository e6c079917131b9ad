/*
 * A callback that receives each Visitable object handed to it.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.visitors;

public interface Visitor {
    void visit(Visitable obj);
}
