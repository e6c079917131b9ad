/*
 * Describes an object-group file node made of the FileNodeBase header plus a second header, a body
 * reference, a 64-bit object id, and prevRef and nextRef link data. toBytes writes these in that
 * order. getSize adds a fixed 13 to the base header size and the two link sizes, and it never
 * queries the second header, the body reference or the id. accept passes the node to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.format.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.format.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.engine.format.numerics.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.exceptions.NotImplementedException;

public class ObjectGroupDeclaration
        extends FileNodeBase<ObjectGroupDeclaration> {

    /**
     * The constructor fills this field through setHeader; the FileNodeBase header comes only from
     * the hdr argument.
     */
    private com.belvovio.comparison.internal.c.a.n.b.model.HeaderData header2 = new com.belvovio.comparison.internal.c.a.n.b.model.HeaderData();

    private com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData bodyRef;
    /**
     * toBytes serializes it through ByteConverter.getBytes(long).
     */
    private long objectId;
    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData prevRef;
    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData nextRef;

    public ObjectGroupDeclaration(FileNodeHeader hdr, com.belvovio.comparison.internal.c.a.n.b.model.HeaderData header2, com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData bodyRef, long objectId, com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData prevRef, com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData nextRef) {
        super(hdr);
        // header2 passes through copy() here and again inside setHeader, and getHeader2 copies it
        // on read; a null argument throws at the first copy().
        setHeader(header2.copy());
        setBodyRef(bodyRef);
        setObjectId(objectId);
        setPrevRef(prevRef);
        setNextRef(nextRef);

    }

    public com.belvovio.comparison.internal.c.a.n.b.model.HeaderData getHeader2() {
        return header2.copy();
    }

    private void setHeader(com.belvovio.comparison.internal.c.a.n.b.model.HeaderData value) {
        header2 = value.copy();
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData getBodyRef() {
        return bodyRef;
    }

    private void setBodyRef(com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData value) {
        bodyRef = value;
    }

    public long getObjectId() {
        return objectId;
    }

    private void setObjectId(long value) {
        objectId = value;
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData getPrevRef() {
        return prevRef;
    }

    private void setPrevRef(com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData value) {
        prevRef = value;
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData getNextRef() {
        return nextRef;
    }

    private void setNextRef(com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData value) {
        nextRef = value;
    }

    @Override
    public long getSize() {
        // Adds the base header size, 13, the prevRef size and the nextRef size, passing each step
        // through MathUtil.convert.
        return MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 13L, 10) + MathUtil.convert(getPrevRef().getSize(), 10), 10) + MathUtil.convert(getNextRef().getSize(), 10), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        List<Byte> result = new List<Byte>();
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader().toBytes())));
        // getHeader() on the line above returns the FileNodeBase header, while getHeader2() here
        // returns the second header field.
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader2().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getBodyRef().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(ByteConverter.getBytes(getObjectId()))));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getPrevRef().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getNextRef().toBytes())));
        return ArrayUtil.toByteArray(result);
    }

    public boolean isSameAs(ObjectGroupDeclaration obj) {
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectGroupDeclaration) {
            return this.isSameAs((ObjectGroupDeclaration) obj);
        }

        // Arguments of any other type fall back to FileNodeBase's equals.
        return super.equals(obj);
    }

}
