/*
 * Carries an EMF header object, two raw byte buffers and a description string on top of the state
 * kept by Size2. Three constructors fill it differently: from a Size2 it starts with a fresh empty
 * EmfHeader and null buffers, and from another EmfHeaderRecord it takes all four fields through
 * the getters. The MetafileDocument constructor sets none of the four. equals, hashCode and
 * toString each begin with the Size2 version and then add these four fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Header record of EMF
 */
public class EmfHeaderRecord extends Size2 {

    private com.belvovio.comparison.internal.core.ported.shared.imaging.emf.EmfHeader header;
    private byte[] headerRecordBuffer;
    private byte[] descriptionBuffer;
    private String description;

    /**
     * Initializes a new instance of the class
     *
     * @param header The record to create this record from.
     */
    public EmfHeaderRecord(Size2 header) {
        super(header);
        // Only this constructor creates a header object; the other two can leave the header null.
        setHeader(new com.belvovio.comparison.internal.core.ported.shared.imaging.emf.EmfHeader());
    }

    public EmfHeaderRecord(EmfHeaderRecord headerRecord) {
        super(headerRecord);
        // The setters store the given references, so the copy shares the header object and both
        // byte arrays with the source, and changing an array through either record changes it for
        // both.
        setDescription(headerRecord.getDescription());
        setDescriptionBuffer(headerRecord.getDescriptionBuffer());
        setHeader(headerRecord.getHeader());
        setHeaderRecordBuffer(headerRecord.getHeaderRecordBuffer());
    }

    public EmfHeaderRecord(com.belvovio.comparison.internal.core.ported.shared.imaging.metafile.MetafileDocument document) {
        // None of the four fields is set here, so header, both buffers and description start out
        // null.
        super(document);
    }

    public final com.belvovio.comparison.internal.core.ported.shared.imaging.emf.EmfHeader getHeader() {
        return header;
    }

    public final void setHeader(com.belvovio.comparison.internal.core.ported.shared.imaging.emf.EmfHeader value) {
        header = value;
    }

    public final byte[] getHeaderRecordBuffer() {
        return headerRecordBuffer;
    }

    public final void setHeaderRecordBuffer(byte[] value) {
        headerRecordBuffer = value;
    }

    public final byte[] getDescriptionBuffer() {
        return descriptionBuffer;
    }

    public final void setDescriptionBuffer(byte[] value) {
        descriptionBuffer = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    /**
     * For internal use only.
     *
     * @return Human-readable record description.
     */
    @Override
    public String toString() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format("{0}, EmfHeader: {1}, EmfHeaderRecordBuffer: {2}, EmfDescriptionBuffer: {3}, EmfDescription: {4}", super.toString(), header, headerRecordBuffer, descriptionBuffer, description);
    }

    protected final boolean sameAs(EmfHeaderRecord other) {
        // The buffers go through ArrayUtil.arrayEquals and the description through
        // StringUtil.stringEquals rather than ==, and each check runs only after super.sameAs
        // succeeds.
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(header, other.header) && com.belvovio.comparison.internal.core.ported.shared.imaging.util.ArrayUtil.arrayEquals(headerRecordBuffer, other.headerRecordBuffer) && com.belvovio.comparison.internal.core.ported.shared.imaging.util.ArrayUtil.arrayEquals(descriptionBuffer, other.descriptionBuffer) && com.belvovio.comparison.internal.system.array.StringUtil.stringEquals(description, other.description);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((EmfHeaderRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (header != null ? header.hashCode() : 0);
        // Byte arrays are hashed through ArrayBase.wrap rather than the array's own hashCode; a
        // null buffer adds 0, as does a null header or description.
        result = (result * 397) ^ (headerRecordBuffer != null ? com.belvovio.comparison.internal.system.array.ArrayBase.wrap(headerRecordBuffer).hashCode() : 0);
        result = (result * 397) ^ (descriptionBuffer != null ? com.belvovio.comparison.internal.system.array.ArrayBase.wrap(descriptionBuffer).hashCode() : 0);
        result = (result * 397) ^ (description != null ? description.hashCode() : 0);
        return result;
    }
}
