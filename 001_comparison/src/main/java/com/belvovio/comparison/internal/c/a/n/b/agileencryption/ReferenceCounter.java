/*
 * Counts how many times each object id is referenced, keeping one byte-sized counter per id in a
 * dictionary that callers read directly through getEntries.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericDictionary;

import java.util.Iterator;

class ReferenceCounter {
   private IGenericDictionary<ObjectId, Byte> counts;

   public ReferenceCounter() {
      this.setCounts(new Dictionary());
   }

   public IGenericDictionary<ObjectId, Byte> getEntries() {
      return this.counts;
   }

   private void setCounts(IGenericDictionary<ObjectId, Byte> value) {
      this.counts = value;
   }

   /**
    * Seeds a missing id with 0 so the read-and-add below always finds an entry; the first call
    * leaves 1, and the byte cast wraps past 127 to -128.
    */
   public void increment(ObjectId id) {
      if (!this.getEntries().containsKey(id)) {
         this.getEntries().set_Item(id, (byte)0);
      }

      this.getEntries().set_Item(id, (byte)((Byte)this.getEntries().get_Item(id) + 1));
   }

   /**
    * A null collection is ignored; an id that appears several times in the collection is counted
    * once per appearance.
    */
   public void incrementAll(IGenericCollection<ObjectId> idList) {
      if (idList != null) {
         Iterator iterator = idList.iterator();

         while(iterator.hasNext()) {
            ObjectId id = (ObjectId)iterator.next();
            this.increment(id);
         }

      }
   }
}
