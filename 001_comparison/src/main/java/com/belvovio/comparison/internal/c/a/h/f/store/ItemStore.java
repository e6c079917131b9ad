/*
 * Contract for a store of nodes keyed by name that also enumerates as name-to-node pairs. tryGet
 * reports success through its boolean and writes the node into slot 0 of the caller's array.
 */
package com.belvovio.comparison.internal.c.a.h.f.store;

import com.belvovio.comparison.internal.core.markup.html.common.ast.NamedNode;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.Pair;

public interface ItemStore extends ItemCollection<Pair<String, NamedNode>> {
   NamedNode put(String name, NamedNode value);

   void delete(String name);

   NamedNode get(String name);

   /**
    * The array must have at least one element.
    */
   boolean tryGet(String name, NamedNode[] value);

   ItemCollection<NamedNode> values();
}
