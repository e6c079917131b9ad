/*
 * Fixes CadCollection to DomNode elements and adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface DomNodeListBase extends CadCollection<DomNode> {
}
