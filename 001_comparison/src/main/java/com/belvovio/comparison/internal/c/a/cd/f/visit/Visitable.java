/*
 * Base for nodes that call back the matching overload of Visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.visit;

public abstract class Visitable {
    public abstract void accept(Visitor visitor);
}
