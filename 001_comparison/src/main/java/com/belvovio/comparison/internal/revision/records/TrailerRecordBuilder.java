/*
 * Builds the trailer form of a document record for selected type ids. It runs an inner
 * DocumentRecordBuilder2, which allocates the range and registers the encoded bytes with the
 * collector. It then rebuilds the header with a larger declaration size and returns a tagged node
 * carrying the inner record's parts plus an extra encoded copy of the body data, zero-padded to 8
 * bytes.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteDataBlobNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TaggedByteDataBlobNode;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericDictionary;

class TrailerRecordBuilder extends RecordBuilderBase {
    /**
     * The inner builder is built with the same arguments as this builder, so its transform matches
     * the one stored below.
     */
    private final DocumentRecordBuilder2 builder;
    private Decryptor transform;

    public TrailerRecordBuilder(IRevisionContext context, IGenericDictionary<ExtendedGuid, Long> sizes, PropertySetSource source, IGenericDictionary<ObjectId, Byte> flags, Decryptor transform) {
        super(context);
        this.builder = new DocumentRecordBuilder2(context, sizes, source, flags, transform);
        this.setTransform(transform);
    }

    public Decryptor getTransform() {
        return this.transform;
    }

    private void setTransform(Decryptor value) {
        this.transform = value;
    }

    public TaggedByteDataBlobNode buildTrailer() {
        ByteDataBlobNode byteDataBlobNode = this.builder.buildRecord();
        // The size repeats the document record's formula and adds one aligned 16-byte term.
        long declarationSize = MathUtil.alignUp(
                MathUtil.alignUp(
                        MathUtil.alignUp(
                                MathUtil.alignUp(MathUtil.scale((byte) 4, 6) + MathUtil.scale((byte) 1, 6), 9)
                                        + MathUtil.alignUp(byteDataBlobNode.getBox().getSize(), 10), 10)
                                + MathUtil.alignUp(byteDataBlobNode.getDeclaration().getSize(), 10), 10)
                        + MathUtil.alignUp(16L, 10), 10);
        // The header points at the inner record's range, so no second range is allocated.
        FileNodeHeader trailerHeader = new FileNodeHeader(196L, declarationSize, byteDataBlobNode.getBox().getFirstExtent().getValue(), byteDataBlobNode.getBox().getSecondExtent().getValue(), (byte) 1);
        // Only the inner build registers with the collector; the padded, encoded copy made here
        // goes into the node alone.
        return new TaggedByteDataBlobNode(trailerHeader, byteDataBlobNode.getBox(), byteDataBlobNode.getDeclaration(), byteDataBlobNode.getPropSet(), byteDataBlobNode.getBodyData(), byteDataBlobNode.getRefCount(), padAndEncode(byteDataBlobNode.getBodyData().toBytes()), this.getTransform());
    }

    // Zero-pads the data to a multiple of 8 bytes and encodes it.
    private byte[] padAndEncode(byte[] data) {
        // New Java arrays are zero-filled, so copying the data to the front leaves the tail as
        // zero padding.
        byte[] withPadding = new byte[(int) (data.length + MathUtil.toLongValue(MathUtil.alignUp(MathUtil.alignUp(8 - data.length, 9), 10) % 8L, 10))];
        ArrayUtils.wrap(data).copyTo(ArrayUtils.wrap(withPadding), 0);
        return this.context.getCodec().encode(withPadding);
    }

    @Override
    public Object build() {
        return this.buildTrailer();
    }
}
