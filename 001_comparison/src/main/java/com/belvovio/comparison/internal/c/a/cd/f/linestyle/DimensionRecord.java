/*
 * Decodes a dimension record laid out as a fixed sequence: an object header, handles, eight
 * doubles, a point, 16-bit and 32-bit codes, a second point, a run of further handles, then
 * length-prefixed text and trailing sub-records. Every public field is filled by a single read
 * call in exact stream order, so adding, removing or reordering one read shifts every later field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.DoublePoint;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.core.engine.cad.format.text.AsciiDecoder;

/**
 * Holds dimension data
 */
public class DimensionRecord implements IHeaderHolder {
    /**
     * 
     * Get the associated <c>ObjectHeader</c>object .
     * </p> 
     * 
     * @return The associated <c>ObjectHeader</c>object.
     * 
     */
 @Override public final ObjectHeader getHeader() {
        return state.copy();
    }
    private void setState(ObjectHeader value) {
        state = value.copy(); 
    }
    private ObjectHeader state = new ObjectHeader();

    public long handle;
    public long ownerHandle;
    public long styleHandle;
    public double scaleFactor;
    public double textHeight;
    public double arrowSize;
    public double textGap;
    public double lineGap;
    public double extensionLength;
    public double offsetLength;
    public double rotation;
    /**
     * Allocated here because read copies the parsed coordinates into this existing instance
     * instead of replacing it.
     */
    public DoublePoint textPosition = new DoublePoint();
    public int toleranceCode;
    public int precisionCode;
    public int flags;
    public int colorIndex;
    public int lineWeight;
    public int lineType;
    public int arrowHead;
    public int fontIndex;
    public int alignment;
    public DoublePoint defaultPoint = new DoublePoint();
    public int rotationFlag;
    public long blockHandle;
    public long textStyleHandle;
    public int visibilityFlag;
    public long arrowHandle1;
    public long arrowHandle2;
    public long linetypeHandle;
    public long leaderHandle;
    public long dimStyleHandle;
    public long layerHandle;
    public long shapeHandle;
    public long textHandle;
    public long dragHandle;
    public long sourceHandle;
    public long extraHandle;
    public long reactorHandle;
    /**
     * Holds the byte count of the encoded text. When the four-byte prefix is present, read lowers
     * it by 4, so it then reflects the bytes actually decoded.
     */
    public int textLength;
    public String text;
    public RawDataRecord[] items;
    public final DimensionRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        handle = reader.readInt64(); 
        ownerHandle = reader.readUInt32(); 
        styleHandle = reader.readUInt32(); 
        scaleFactor = reader.readDouble(); 
        textHeight = reader.readDouble(); 
        arrowSize = reader.readDouble(); 
        textGap = reader.readDouble(); 
        lineGap = reader.readDouble(); 
        extensionLength = reader.readDouble(); 
        offsetLength = reader.readDouble(); 
        rotation = reader.readDouble(); 
        // The point is parsed into a temporary DoublePoint and handed to copyTo on the field
        // object, which keeps the instance created at construction.
        new DoublePoint().readFrom(reader).copyTo(textPosition); 
        toleranceCode = reader.readUInt16(); 
        precisionCode = reader.readUInt16(); 
        flags = reader.readUInt16(); 
        colorIndex = reader.readUInt16(); 
        lineWeight = reader.readUInt16(); 
        lineType = reader.readUInt16(); 
        arrowHead = reader.readInt32(); 
        fontIndex = reader.readInt32(); 
        alignment = reader.readInt32(); 
        new DoublePoint().readFrom(reader).copyTo(defaultPoint); 
        rotationFlag = reader.readInt32(); 
        blockHandle = reader.readUInt32(); 
        textStyleHandle = reader.readUInt32(); 
        visibilityFlag = reader.readInt32(); 
        arrowHandle1 = reader.readUInt32(); 
        arrowHandle2 = reader.readUInt32(); 
        linetypeHandle = reader.readUInt32(); 
        leaderHandle = reader.readUInt32(); 
        dimStyleHandle = reader.readUInt32(); 
        layerHandle = reader.readUInt32(); 
        shapeHandle = reader.readUInt32(); 
        textHandle = reader.readUInt32(); 
        dragHandle = reader.readUInt32(); 
        sourceHandle = reader.readUInt32(); 
        extraHandle = reader.readUInt32(); 
        reactorHandle = reader.readUInt32(); 
        // Stored as an int, and each use masks it with 0xffff, so the count is treated as 0 to
        // 65535.
        textLength = reader.readUInt16(); 
        long position = reader.getBaseStream().getPosition(); 
        // Reads the whole text block once only to inspect its first four bytes; the stream is then
        // moved back to the saved position.
        final byte[] buffer = reader.readBytes((textLength & 0xffff));
        // Skip a leading FF FE 01 00 prefix before the text
        if ((textLength & 0xffff) >= 4 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE && (buffer[2] & 0xFF) == 0x01 && (buffer[3] & 0xFF) == 0x00) {
            // Example: textLength 10 with the prefix present seeks to position + 4 and leaves
            // textLength at 6, so only the 6 text bytes are decoded. The length check first keeps
            // buffers shorter than four bytes from being indexed.
            reader.getBaseStream().seek(position + 4, 0);
            textLength = ((textLength & 0xffff) - 4 & 0xffff); 
        }
        else {
            // Without the prefix, rewinding to the saved offset lets the next read take all
            // textLength bytes again, and a length of zero reads nothing.
            reader.getBaseStream().seek(position, 0); 
        }
        // Decodes the text with the Unicode decoder from AsciiDecoder, which leaves the stream
        // just past the text, where the sub-records begin.
        this.text = AsciiDecoder.getUnicode().getString(reader.readBytes((textLength & 0xffff))); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
