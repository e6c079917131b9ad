/*
 * Keeps names and nodes in two parallel lists, where the node for keys[i] sits at valueList[i].
 * put and delete change both lists inside one lock on the keys list so the indexes stay aligned.
 * Lookups find the name's index in keys and read the node at that index. Enumeration walks the
 * keys and rebuilds each pair through that same index lookup.
 */
package com.belvovio.comparison.internal.c.a.h.f.store;

import com.belvovio.comparison.internal.core.markup.html.common.ast.NamedNode;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.iter.CompositeIterable;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.Pair;

import java.util.Iterator;

class ListStore implements ItemStore {
   /**
    * Names in insertion order; this list is also the lock object for put and delete.
    */
   private ItemSet<String> keys = new ItemList(5);
   private ItemSet<NamedNode> valueList = new ItemList(5);
   
   ListStore() {
   }

   public NamedNode put(String name, NamedNode value) {
	  synchronized (this.keys) {
         // No check for an existing name, so the same name can be appended more than once.
         this.keys.addItem(name);
         this.valueList.addItem(value);
      }
      return value;
   }

   public void delete(String name) {
      synchronized(this.keys) {
         int index = this.keys.indexOfItem(name);
         if(index >= 0) {
            // Both removals use the same index, keeping keys and valueList in step.
            this.keys.removeAt(index);
            this.valueList.removeAt(index);
         }
      }
   }

   public NamedNode get(String name) {
      int index = this.keys.indexOfItem(name);
      if(index < 0) {
         return null;
      }
      return (NamedNode)this.valueList.get_Item(index);
   }

   public boolean tryGet(String name, NamedNode[] value) {
      int index = this.keys.indexOfItem(name);
      if(index < 0) {
         // Clears the out slot so the caller never reads a leftover node after a miss.
         value[0] = null;
         return false;
      } else {
         value[0] = (NamedNode)this.valueList.get_Item(index);
         return true;
      }
   }

   public ItemCollection<NamedNode> values() {
      // Returns the list itself, so later put and delete calls show through it.
      return this.valueList;
   }

   public GenericEnumerator<Pair<String, NamedNode>> getGenericEnumerator() {
      CompositeIterable composite = new CompositeIterable();
      // Each key is turned into a Pair by looking its index up again in keys. With a repeated
      // name, every occurrence resolves to the same index and so to the same pair.
      composite.addMapped(this.keys, new ValueGetter() {
         public Pair<String, NamedNode> toPair(String x) {
            int index = ListStore.this.keys.indexOfItem(x);
            return new Pair(ListStore.this.keys.get_Item(index), ListStore.this.valueList.get_Item(index));
         }

		@Override
		public Object invoke(Object arg) {
			return toPair((String) arg);
		}
         
      });
      return composite.getGenericEnumerator();
   }

   public Enumerator getEnumerator() {
      return this.getGenericEnumerator();
   }

   public Iterator iterator() {
      return this.getGenericEnumerator();
   }
}
