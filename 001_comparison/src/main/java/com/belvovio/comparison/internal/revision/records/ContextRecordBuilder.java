/*
 * Produces an object-space leaf node by running an inner node-record builder over the given sizes,
 * id holder and flags. It then copies the resulting declaration's header, object id, jcid, count
 * reference, data reference and extension into the leaf, along with this builder's transform.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndDeclarationFileData;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectSpaceLeafNode;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericDictionary;

class ContextRecordBuilder extends RecordBuilderBase {
   private final NodeRecordBuilder contextBuilder;
   private Decryptor transform;

   public ContextRecordBuilder(IRevisionContext context, IGenericDictionary<ExtendedGuid, Long> sizes, ObjectIdHolder idHolder, IGenericDictionary<ObjectId, Byte> flags, Decryptor transform) {
      super(context);
      // The inner builder gets everything but the transform, which is only attached to the leaf.
      this.contextBuilder = new NodeRecordBuilder(context, sizes, idHolder, flags);
      this.setTransform(transform);
   }

   public Decryptor getTransform() {
      return this.transform;
   }

   private void setTransform(Decryptor value) {
      this.transform = value;
   }

   /**
    * Each call reruns the inner builder and returns a new leaf; nothing is cached between calls.
    */
   public ObjectSpaceLeafNode buildContext() {
      FndDeclarationFileData fnd = this.contextBuilder.buildRecord();
      return new ObjectSpaceLeafNode(fnd.getHeader(), fnd.getOid().getObjectId(), fnd.getJcid(), fnd.getCountRef(), fnd.getFileDataReference(), fnd.getExtension(), this.getTransform());
   }

   @Override
   public Object build() {
      return this.buildContext();
   }
}
