/*
 * Extends DomNode without new members; DomComment, DomText and DomTextNode build on it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomCharacterData extends DomNode {
}
