/*
 * Keeps named nodes in an ItemMap keyed by name, created with capacity argument 5, and forwards
 * each store operation to the matching map call. get is built on tryGet, and both enumerators
 * return the map's pair enumerator.
 */
package com.belvovio.comparison.internal.c.a.h.f.store;

import com.belvovio.comparison.internal.core.markup.html.common.ast.NamedNode;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.Pair;

import java.util.Iterator;

class DictionaryStore implements ItemStore {
   private ItemMap<String, NamedNode> items = new ItemMap(5);

   DictionaryStore() {
   }

   public NamedNode put(String name, NamedNode value) {
      // Uses set_Item rather than addItem, which is the call MapStore uses for the same operation.
      this.items.set_Item(name, value);
      return value;
   }

   public void delete(String name) {
      this.items.removeItemByKey(name);
   }

   public NamedNode get(String name) {
      // A one-slot array acts as the out parameter for tryGet. It starts as null, so when tryGet
      // leaves it untouched on a missing name, get returns null.
      NamedNode[] value = new NamedNode[]{null};
      this.tryGet(name, value);
      return value[0];
   }

   public boolean tryGet(String name, NamedNode[] value) {
      return this.items.tryGetValue(name, value);
   }

   public ItemCollection<NamedNode> values() {
      return this.items.getValues();
   }

   public GenericEnumerator<Pair<String, NamedNode>> getGenericEnumerator() {
      return this.items.getPairEnumerator();
   }

   public Enumerator getEnumerator() {
      return this.getGenericEnumerator();
   }

   public Iterator iterator() {
      return this.getGenericEnumerator();
   }
}
