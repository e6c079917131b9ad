/*
 * Keeps named nodes in an ItemMap behind the ItemDictionary interface. get casts the stored value
 * with TypeUtils.asType, and tryGet is derived from get. values and the pair enumerator do not
 * return the map's own views. values wraps the map's values in a CompositeIterable with an
 * identity mapping. The enumerator passes every pair through a MappedIterator that copies it and
 * accepts it.
 */
package com.belvovio.comparison.internal.c.a.h.f.store;

import com.belvovio.comparison.internal.core.markup.html.common.ast.NamedNode;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.iter.CompositeIterable;
import com.belvovio.comparison.internal.c.a.h.f.iter.MappedIterator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.util.TypeUtils;

import java.util.Iterator;

class MapStore implements ItemStore {
   private ItemDictionary<String, NamedNode> map = new ItemMap();

   MapStore() {
   }

   public NamedNode put(String name, NamedNode value) {
      // Uses addItem, unlike DictionaryStore's set_Item.
      this.map.addItem(name, value);
      return value;
   }

   public void delete(String name) {
      this.map.removeItemByKey(name);
   }

   public NamedNode get(String name) {
      return (NamedNode)TypeUtils.asType(this.map.get_Item(name), NamedNode.class);
   }

   public boolean tryGet(String name, NamedNode[] value) {
      // Success is judged by a non-null result, so a name stored with a null node reports false,
      // the same as a missing name.
      value[0] = this.get(name);
      return value[0] != null;
   }

   public ItemCollection<NamedNode> values() {
      //noinspection unchecked
      CompositeIterable composite = new CompositeIterable();
      // The identity mapping passes each node through unchanged; the composite gives callers an
      // ItemCollection view over the map's values.
      composite.addMapped(this.map.getValues(), new ValueGetter() {
         public NamedNode identity(NamedNode x) {
            return x;
         }

		@Override
		public Object invoke(Object arg) {
			return identity((NamedNode) arg);
		}
      });
      return composite;
   }

   public GenericEnumerator<Pair<String, NamedNode>> getGenericEnumerator() {
      // The first getter builds a new Pair per entry, so callers get fresh pair objects rather
      // than the map's own. The second getter is the filter and returns true for every pair, so
      // nothing is skipped.
      return new MappedIterator(this.map, new ValueGetter() {
         public Pair<String, NamedNode> copyPair(Pair<String, NamedNode> x) {
            return new Pair(x.getKey(), x.getValue());
         }

		@Override
		public Object invoke(Object arg) {
			return copyPair((Pair) arg);
		}
      }, new ValueGetter() {
         public Boolean acceptAll(Pair<String, NamedNode> input) {
            return Boolean.valueOf(true);
         }

		@Override
		public Object invoke(Object arg) {
			return acceptAll((Pair) arg);
		}
      });
   }

   public Enumerator getEnumerator() {
      return this.getGenericEnumerator();
   }

   public Iterator iterator() {
      return this.getGenericEnumerator();
   }
}
