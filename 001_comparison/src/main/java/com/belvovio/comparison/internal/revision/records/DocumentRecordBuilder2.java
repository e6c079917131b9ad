/*
 * Serializes one object's property set into an allocated range and describes it with a blob node.
 * Three streams and an id entry come from RevisionRecordFactory. The streams and the source's
 * property list form the body, which PayloadSerializer turns into transformed bytes. Those bytes
 * size a new range, the header size is derived from the range and the declaration, and an encoded
 * copy of the bytes goes to the context's collector before the node is returned.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteDataBlobNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.lib.ported.notes.format.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStream;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericDictionary;

class DocumentRecordBuilder2 extends RecordBuilderBase {
   private final IGenericDictionary<ExtendedGuid, Long> sizes;
   private final PropertySetSource source;
   private final IGenericDictionary<ObjectId, Byte> flags;
   private Decryptor transform;

   public DocumentRecordBuilder2(IRevisionContext context, IGenericDictionary<ExtendedGuid, Long> sizes, PropertySetSource source, IGenericDictionary<ObjectId, Byte> flags, Decryptor transform) {
      super(context);
      this.sizes = sizes;
      this.source = source;
      this.flags = flags;
      this.setTransform(transform);
   }

   public Decryptor getTransform() {
      return this.transform;
   }

   private void setTransform(Decryptor value) {
      this.transform = value;
   }

   public ByteDataBlobNode buildRecord() {
      ObjectStream propertyStream = RevisionRecordFactory.buildSegment(this.sizes, this.source);
      ObjectStream inlineStream = RevisionRecordFactory.buildInsertSegment(this.sizes, this.source);
      ObjectStream cellLocationStream = RevisionRecordFactory.buildDeleteSegment(this.sizes, this.source);
      // The third argument is true only when the property stream has items, and the fourth only
      // when the source has any oids or osids.
      ObjectDeclaration2 declaration = new ObjectDeclaration2(
              RevisionRecordFactory.buildIdEntry(this.sizes, this.source.getObjectId()).getObjectId(),
              new BodyReferenceData(this.source.getTypeId()),
              propertyStream.getItems().size() > 0,
              this.source.getOids().size() > 0 || this.source.getOsids().size() > 0);
      // The property list's count field is encoded from the source's property-stream item count,
      // and the list reuses those same items.
      ObjectPropSet body = new ObjectPropSet(propertyStream, inlineStream, cellLocationStream, new PropertyList(MathUtil.encodeCount(this.source.getPropertyStream().getItems().size(), 9), this.source.getPropertyStream().getItems()));
      // The serialized length, not the body size, decides the range size on the next line.
      byte[] serializedData = PayloadSerializer.serialize(this.getTransform(), body);
      Box allocatedChunk = this.context.getAllocator().createRange(serializedData.length);
      long declarationSize = MathUtil.alignUp(MathUtil.alignUp(MathUtil.alignUp(MathUtil.scale((byte) 4, 6) + MathUtil.scale((byte) 1, 6), 9) + MathUtil.alignUp(allocatedChunk.getSize(), 10), 10) + MathUtil.alignUp(declaration.getSize(), 10), 10);
      FileNodeHeader header = new FileNodeHeader(164L, declarationSize, allocatedChunk.getFirstExtent().getValue(), allocatedChunk.getSecondExtent().getValue(), (byte) 1);
      // An object id absent from the flags map yields flag 0.
      byte objectFlag = this.flags.containsKey(this.source.getObjectId()) ? this.flags.get_Item(this.source.getObjectId()) : 0;
      // Each call adds one more collector record, so building the same source twice registers its
      // bytes twice.
      this.context.getCollector().addRecord(allocatedChunk, this.context.getCodec().encode(serializedData));
      // The node keeps both the body and its serialized bytes, along with the transform used.
      return new ByteDataBlobNode(header, allocatedChunk, declaration, objectFlag, body, serializedData, this.getTransform());
   }

   @Override
   public Object build() {
      return this.buildRecord();
   }
}
