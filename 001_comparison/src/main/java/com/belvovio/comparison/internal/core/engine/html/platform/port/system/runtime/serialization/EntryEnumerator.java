/*
 * Iterator over the ExtType entries of a LayoutItem, wrapping the iterator of its
 * ByteStreamWrapper list. Every accessor goes through current(), which calls next() on the inner
 * iterator. As a result, current, getName, getTypeInfo, getValue and next each advance by one
 * entry. Reading both the name and the value of one entry needs a single current() result kept in
 * a variable.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.ResettableIterator;

public final class EntryEnumerator implements ResettableIterator {
   private ResettableIterator iterator;

   EntryEnumerator(ByteStreamWrapper entries) {
      this.iterator = entries.getEnumerator();
   }

   /**
    * The cast holds because LayoutItem.add puts only ExtType copies into the list.
    */
   public ExtType current() {
      return (ExtType)this.iterator.next();
   }

   public String getName() {
      return this.current().getName();
   }

   public TypeInfo getTypeInfo() {
      return this.current().getTypeInfo();
   }

   public Object getValue() {
      return this.current().getValue();
   }

   @Override
   public boolean hasNext() {
      return this.iterator.hasNext();
   }

   /**
    * Rewinds the inner iterator so the same enumerator can walk the entries again.
    */
   @Override
   public void reset() {
      this.iterator.reset();
   }

   @Override
   public void remove() {
      throw new NotSupportedException();
   }

   @Override
   public Object next() {
      return this.current();
   }
}
