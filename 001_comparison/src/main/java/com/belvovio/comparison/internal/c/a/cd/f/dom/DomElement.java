/*
 * Extends DomNode and adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomElement extends DomNode {
}
