/*
 * Abstract node base built through the parameterless ElementNode constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

public abstract class ContainerNode extends ElementNode {
    protected ContainerNode() {
    }
}
