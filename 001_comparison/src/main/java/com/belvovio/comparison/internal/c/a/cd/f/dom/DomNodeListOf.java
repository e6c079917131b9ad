/*
 * A generic CadCollection over any DomNode subtype T; DomElementList and DomNodeList build on it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface DomNodeListOf<T extends DomNode> extends CadCollection<T> {
}
