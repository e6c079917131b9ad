/*
 * Declares a file node whose serialized form holds only the header and payload, with the body data
 * written separately. writeTo builds a block of the first long constant's unsigned bytes, the body
 * data, the second constant's bytes and trailing zero bytes. It then writes that block at the
 * payload location's offset. getSize covers only the header and payload, matching what toBytes
 * emits.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.format.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.format.common.ByteConverter;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.document.render.engine.format.numerics.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

public final class PaddedObjectDeclaration
        extends ReferenceRecord<PaddedObjectDeclaration> {
    /**
     * Neither toBytes nor getSize uses this; only writeTo reads it.
     */
    private com.belvovio.comparison.internal.c.a.n.b.model.BodyData body;

    public PaddedObjectDeclaration(FileNodeHeader hdr, com.belvovio.comparison.internal.c.a.n.b.model.Box payload, com.belvovio.comparison.internal.c.a.n.b.model.BodyData body) {
        super(hdr, payload);
        setBody(body);
    }

    public final com.belvovio.comparison.internal.c.a.n.b.model.BodyData getBody() {
        return body;
    }

    private void setBody(com.belvovio.comparison.internal.c.a.n.b.model.BodyData value) {
        body = value;
    }

    @Override
    public long getSize() {
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + MathUtil.convert(getPayload().getSize(), 10), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        // Nothing is done in visitor for this.
    }

    @Override
    public void writeTo(RecordWriter writer) {
        // These two constants sit on either side of the body data in the written block, and
        // ByteConverter.getBytesUnsigned produces their bytes.
        long DJLoader = -329990352384450457L;
        long DJLoader2 = 2758781668404333372L;
        List<Byte> padding = new List<Byte>();

        padding.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(ByteConverter.getBytesUnsigned(DJLoader))));
        padding.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getBody().getData())));
        padding.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(ByteConverter.getBytesUnsigned(DJLoader2))));

        // pad the body with zero bytes up to a multiple of 8
        for (int i = 0; i < MathUtil.convert(MathUtil.convert(MathUtil.convert(8 - getBody().getData().length, 9), 10) % 8, 10); i++) {
            // The zero count comes from 8 minus the body length, taken modulo 8, so it depends
            // only on the body length and not on the two constants around the body.
            padding.addItem((byte) 0);
        }

        // The block goes to the payload location's offset, so getPayload().getLocation() must be
        // non-null before writeTo is called.
        writer.writeAt(ArrayUtil.toByteArray(padding), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> result = new List<Byte>();
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getPayload().toBytes())));

        // Only the header and payload are emitted; the body goes out through writeTo.
        return ArrayUtil.toByteArray(result);
    }
}
