/*
 * Holds the per-object state an updater writes: the sources seen so far, the sources replaced by
 * updates, attachment aliases, reference counts, sizes and attachment data waiting to be written.
 * It serves the revision dictionaries interface by exposing replaced sources as the source map,
 * attachments as the alias map, reference counts as the flag map and sizes as the size map. Each
 * collection starts empty unless the caller passes the entries dictionary or swaps the
 * pending-writes list, which lets several stores share them.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class StateStore implements IRevisionDictionaries {
   /**
    * All sources recorded so far, compared against on each update; may be shared with other
    * stores.
    */
   private IGenericDictionary<ObjectId, PropertySetSource> entries;
   /**
    * Only the sources that an update actually stored, exposed as getSourceMap.
    */
   private IGenericDictionary<ObjectId, PropertySetSource> pendingEntries;
   private IGenericDictionary<ObjectId, ObjectIdHolder> attachmentEntries;
   private ReferenceCounter refCounts;
   private IGenericDictionary<ObjectId, Long> offsets;
   private IGenericCollection<ObjectSpaceIdBytes> pendingWrites;

   public StateStore() {
      this(new Dictionary());
   }

   /**
    * The given dictionary is used as is, so stores built over the same dictionary see each other's
    * entries.
    */
   public StateStore(IGenericDictionary<ObjectId, PropertySetSource> dictionary) {
      this.setEntries(dictionary);
      this.setPendingEntries(new Dictionary());
      this.setAttachmentEntries(new Dictionary());
      this.setPendingWrites(new List());
      this.setRefCounts(new ReferenceCounter());
      this.setOffsets(new Dictionary());
   }

   public IGenericDictionary<ObjectId, PropertySetSource> getEntries() {
      return this.entries;
   }

   private void setEntries(IGenericDictionary<ObjectId, PropertySetSource> value) {
      this.entries = value;
   }

   @Override
   public IGenericDictionary<ObjectId, PropertySetSource> getSourceMap() {
      return this.pendingEntries;
   }

   private void setPendingEntries(IGenericDictionary<ObjectId, PropertySetSource> value) {
      this.pendingEntries = value;
   }

   @Override
   public IGenericDictionary<ObjectId, ObjectIdHolder> getAliasMap() {
      return this.attachmentEntries;
   }

   private void setAttachmentEntries(IGenericDictionary<ObjectId, ObjectIdHolder> value) {
      this.attachmentEntries = value;
   }

   public IGenericCollection<ObjectSpaceIdBytes> getPendingWrites() {
      return this.pendingWrites;
   }

   /**
    * Public so a manager can swap in a list shared across stores; this replaces the list the
    * constructor created.
    */
   public void setPendingWrites(IGenericCollection<ObjectSpaceIdBytes> value) {
      this.pendingWrites = value;
   }

   public ReferenceCounter getRefCounts() {
      return this.refCounts;
   }

   private void setRefCounts(ReferenceCounter value) {
      this.refCounts = value;
   }

   @Override
   public IGenericDictionary<ObjectId, Byte> getFlagMap() {
      return this.getRefCounts().getEntries();
   }

   @Override
   public IGenericDictionary<ObjectId, Long> getSizeMap() {
      return this.offsets;
   }

   private void setOffsets(IGenericDictionary<ObjectId, Long> value) {
      this.offsets = value;
   }
}
