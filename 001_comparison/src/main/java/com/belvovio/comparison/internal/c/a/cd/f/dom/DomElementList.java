/*
 * Narrows DomNodeListOf to DomElement items and adds no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomElementList extends DomNodeListOf<DomElement> {
}
