/*
 * Has one callback per node kind; each node's accept picks its own overload.
 */
package com.belvovio.comparison.internal.c.a.cd.f.visit;

public interface Visitor {

    void visit(Mesh2 mesh);

    void visit(Batch batch);

    void visit(Sprite sprite);

}
