/*
 * Extends DomNode and declares no further methods or constants.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomNotationNode extends DomNode {
}
