/*
 * Reads a layout record whose total size comes from its header. readLayout notes the start
 * position, reads an ObjectHeader and a ShapeDescriptor, then fixed fields and an inner point.
 * readPayload treats the rest of the record span as raw payload, derives text from it, and moves
 * the stream to the end of the span before the entries are read. Copy methods share one copyTo.
 * hashCode uses four fields that equals also compares, so equal records hash alike.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.vendor.cad.drawing.format.text.TextDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class LayoutRecord2 extends DataObject implements IBodyHolder, Cloneable {
    private ObjectHeader headerData = new ObjectHeader();

    private ShapeDescriptor trailerData = new ShapeDescriptor();
    @Override
    public final ObjectHeader getHeader() {
        return this.headerData.copy();
    }
    private void setHeaderData(ObjectHeader value) {
        this.headerData = value.copy();
    }

    @Override
    public final ShapeDescriptor getBody() {
        return this.trailerData.copy();
    }
    private void setTrailerData(ShapeDescriptor value) {
        this.trailerData = value.copy();
    }

    public long sequence;
    public int flags;
    public int pageCount;
    public double scaleX;
    public double scaleY;
    public double offsetX;
    public double offsetY;
    public double marginSize;
    public DoublePoint innerBox = new DoublePoint();
    public int extraCount;
    public RawDataRecord[] entries;
    public byte[] payload;
    public String text;

    public LayoutRecord2() {
    }

    public final LayoutRecord2 readLayout(ByteStreamReader reader) {
        // Captured before the header is read, so readPayload can measure how many bytes the fixed
        // part used and can fall back to this position when the header gives none.
        final int dataStart = (int) reader.getBaseStream().getPosition();
        this.setHeaderData(new ObjectHeader().read(reader).copy());
        this.setTrailerData(new ShapeDescriptor().readFrom(reader).copy());

        this.sequence = reader.readUInt32();
        this.flags = reader.readInt32();
        this.pageCount = reader.readInt32();
        this.scaleX = reader.readDouble();
        this.scaleY = reader.readDouble();
        this.offsetX = reader.readDouble();
        this.offsetY = reader.readDouble();
        this.marginSize = reader.readDouble();
        // innerBox is never reassigned; the freshly read point is copied into the existing object.
        new DoublePoint().readFrom(reader).copyTo(this.innerBox);
        this.extraCount = reader.readInt32();
        this.readPayload(dataStart, reader);
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

    private void readPayload(final long dataStart, final ByteStreamReader reader) {
        // Counts the bytes consumed since dataStart, covering header, descriptor and every fixed
        // field.
        final int bytesRead = (int)(reader.getBaseStream().getPosition() - dataStart);
        // the record spans twice the header's word count; the rest after the fixed fields is payload
        final int payloadLength = (int)(2L * (this.getHeader().startY & (0xFFFFFFFFL))) - bytesRead;
        // Example: if startY's low 32 bits are 100, the span is 200 bytes; with 150 bytes read so
        // far, payloadLength is 50. If the fixed part already used 200 bytes or more, the length
        // is zero or negative, and max clamps it to zero, so an empty payload is read.
        this.payload = reader.readBytes(MathUtils.max(payloadLength, 0));

        // text depends on both the payload and pageCount, so both must be set before this line.
        this.text = TextDecoder.decode(this.payload, this.pageCount);
        // A positive header position anchors the record; zero or negative falls back to where
        // reading began.
        final long nextRecordPosition = (this.getHeader().position > 0) ? this.getHeader().position : dataStart;
        // Seeks to anchor plus twice the masked startY regardless of how much was read, so the
        // entries are read from the end of the span. With the example above and position 0, the
        // stream moves to dataStart + 200.
        reader.getBaseStream().setPosition(nextRecordPosition + 2 * (this.getHeader().startY & (0xFFFFFFFFL)));
    }

    public void copyTo(LayoutRecord2 result) {
        result.sequence = this.sequence;
        result.flags = this.flags;
        result.pageCount = this.pageCount;
        result.scaleX = this.scaleX;
        result.scaleY = this.scaleY;
        result.offsetX = this.offsetX;
        result.offsetY = this.offsetY;
        result.marginSize = this.marginSize;
        this.innerBox.copyTo(result.innerBox);
        result.extraCount = this.extraCount;
        // The entries and payload arrays are shared with the result, not duplicated.
        result.entries = this.entries;
        result.payload = this.payload;
        result.text = this.text;
        this.headerData.copyTo(result.headerData);
        this.trailerData.copyTo(result.trailerData);
    }

    public LayoutRecord2 copyLayout() {
        final LayoutRecord2 result = new LayoutRecord2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyLayout();
    }

    private boolean isSameAs(LayoutRecord2 obj) {
        if (obj.sequence != this.sequence) return false;
        if (obj.flags != this.flags) return false;
        if (obj.pageCount != this.pageCount) return false;
        if (obj.scaleX != this.scaleX) return false;
        if (obj.scaleY != this.scaleY) return false;
        if (obj.offsetX != this.offsetX) return false;
        if (obj.offsetY != this.offsetY) return false;
        if (obj.marginSize != this.marginSize) return false;
        if (!ObjectUtils.areEqual(obj.innerBox, this.innerBox)) return false;
        if (obj.extraCount != this.extraCount) return false;
        if (!ObjectUtils.areEqual(obj.entries, this.entries)) return false;
        if (!ObjectUtils.areEqual(obj.payload, this.payload)) return false;
        if (!ObjectUtils.areEqual(obj.text, this.text)) return false;
        if (!ObjectUtils.areEqual(obj.headerData, this.headerData)) return false;
        if (!ObjectUtils.areEqual(obj.trailerData, this.trailerData)) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LayoutRecord2)) return false;
        return this.isSameAs((LayoutRecord2)obj);
    }

    @Override
    public int hashCode() {
        // Mixes sequence, flags, pageCount and extraCount with the multiplier 31. Doubles, arrays
        // and text are left out, so records differing only in those hash the same.
        int result = Long.hashCode(this.sequence);
        result = 31 * result + this.flags;
        result = 31 * result + this.pageCount;
        result = 31 * result + this.extraCount;
        return result;
    }

    @Override
    public Object Clone() {
        return this.copyLayout();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((LayoutRecord2)clonedObject);
    }
}
