/*
 * Records property lists, attachments and sizes for objects into one StateStore. An update stores
 * a new source in both the entries and the source map unless an equal one with the same id lists
 * already exists, and in either case counts references for the given object ids. Attachments get a
 * fresh object space id whose data is queued in the store's pending-writes list, and setOffset
 * records a size and counts one reference.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class StateUpdater {
   private final StateStore state;
   private Context sink;
   // Chunk offsets for which the entry is always replaced.
   private static List<Long> ignoredIds = new List();

   public StateUpdater(StateStore state, Context sink) {
      this.state = state;
      this.setSink(sink);
   }

   private void setSink(Context value) {
      this.sink = value;
   }

   public void update(PropertyList props, ObjectId objectId, long chunkOffset) {
      this.update(props, objectId, chunkOffset, (IGenericList)null);
   }

   public void update(PropertyList props, ObjectId objectId, long chunkOffset, IGenericList<ObjectId> objectIds) {
      this.update(props, objectId, chunkOffset, objectIds, (IGenericList)null);
   }

   public void update(PropertyList props, ObjectId objectId, long chunkOffset, IGenericList<ObjectId> template, IGenericList<ObjectId> context) {
      this.update(props, objectId, chunkOffset, template, context, (IGenericList)null);
   }

   /**
    * The stored source is kept only when it has equal properties and the same object, context and
    * metadata id sequences; for example, the same properties with a different context list still
    * replace it. Chunk offsets in ignoredIds never take the kept path, and references are counted
    * even when nothing is replaced, so repeating an update raises the counts again.
    */
   public void update(PropertyList props, ObjectId objectId, long chunkOffset, IGenericList<ObjectId> objectIds, IGenericList<ObjectId> context, IGenericList<ObjectId> metadata) {
      boolean skipUpdate = false;
      PropertySetSource val;
      if (!ignoredIds.containsItem(chunkOffset) && this.state.getEntries().containsKey(objectId)) {
         skipUpdate = ((PropertySetSource)this.state.getEntries().get_Item(objectId)).getProperties().isSameAs(props);
         if (skipUpdate && !ArrayUtil.sequenceEquals(((PropertySetSource)this.state.getEntries().get_Item(objectId)).getObjectIds(), objectIds)) {
            skipUpdate = false;
         }

         if (skipUpdate && !ArrayUtil.sequenceEquals(((PropertySetSource)this.state.getEntries().get_Item(objectId)).getContextIds(), context)) {
            skipUpdate = false;
         }

         if (skipUpdate && !ArrayUtil.sequenceEquals(((PropertySetSource)this.state.getEntries().get_Item(objectId)).getMetadataIds(), metadata)) {
            skipUpdate = false;
         }
      }

      // Both maps get the same instance, so the source map only holds sources that were new or
      // differed from what was stored before.
      if (!skipUpdate) {
         val = new PropertySetSource(objectId, props, chunkOffset, null, objectIds, context, metadata);
         this.state.getSourceMap().set_Item(objectId, val);
         this.state.getEntries().set_Item(objectId, val);
      }

      this.state.getRefCounts().incrementAll(objectIds);
   }

   public void addAttachment(ObjectId objectId, long chunkOffset, String fileName, byte[] data) {
      // A new guid per call means attaching twice to the same object replaces its alias entry but
      // queues both data blobs.
      ObjectSpaceId sid = new ObjectSpaceId(ExtendedGuid.newGuid());
      this.state.getAliasMap().set_Item(objectId, new ObjectIdHolder(objectId, chunkOffset, sid, fileName));
      ObjectSpaceIdBytes val = new ObjectSpaceIdBytes(sid, data);
      this.state.getPendingWrites().addItem(val);
   }

   public void setOffset(ObjectId objectId, long llen) {
      this.state.getSizeMap().set_Item(objectId, llen);
      this.state.getRefCounts().increment(objectId);
   }

   static {
      ignoredIds.addItem(131140L);
      ignoredIds.addItem(131120L);
      ignoredIds.addItem(393271L);
   }
}
