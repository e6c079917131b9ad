/*
 * Picks the record builder for each section and node. Sections go to a document record builder, or
 * to a trailer builder for three type ids, and nodes go to a context record builder. Every builder
 * created receives this factory's context and transform.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericDictionary;

public class RecordFactory extends AbstractRecordWriter {
   private Decryptor transform;

   public RecordFactory(IRevisionContext context, Decryptor transform) {
      super(context);
      this.setTransform(transform);
   }

   public Decryptor getTransform() {
      return this.transform;
   }

   private void setTransform(Decryptor value) {
      this.transform = value;
   }

   /**
    * Any type id other than the three gets DocumentRecordBuilder2. The trailer builder wraps one
    * internally, so both paths serialize the body the same way.
    */
   @Override
   protected RecordBuilder<? extends ObjectNode> createSectionRecord(IGenericDictionary<ExtendedGuid, Long> sizes, PropertySetSource source, IGenericDictionary<ObjectId, Byte> flags) {
      // These three type ids get the trailer record variant.
      return source.getTypeId() != 1179649L && source.getTypeId() != 1179725L && source.getTypeId() != 1179715L ? new DocumentRecordBuilder2(this.context, sizes, source, flags, this.getTransform()) : new TrailerRecordBuilder(this.context, sizes, source, flags, this.getTransform());
   }

   @Override
   protected RecordBuilder<? extends ObjectNode> createNodeRecord(IGenericDictionary<ExtendedGuid, Long> sizes, ObjectIdHolder idHolder, IGenericDictionary<ObjectId, Byte> flags) {
      // The node builder takes an id holder in place of a property-set source.
      return new ContextRecordBuilder(this.context, sizes, idHolder, flags, this.getTransform());
   }
}
