/*
 * Reads and writes a shape record: base properties, a shape type, a header of flags, unit and
 * width, a flag-driven line format, and then child records that fill the rest of the record's
 * length. Reading hands the line format to LineFormatSerializer. Writing emits the same fields
 * inline in the same bit order and sends effect and gradient to their own serializers. Child
 * records come last in both directions, and only the writer receives a FormatContext.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.internal.codec.ByteCodec;
import com.belvovio.comparison.internal.core.engine.imaging.internal.context.FormatContext;
import com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.ArrowData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.LineFormat;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.PathData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.ShapeHeader;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.ShapeProperties;

public final class ShapeSerializer {
    private ShapeSerializer() {
    }

    /**
     * The length covers the whole record from the start of the properties, so the children get
     * length minus the header bytes consumed; for example, length 120 with a 48-byte header leaves
     * 72 bytes for ShapeRecordSerializer.
     */
    public static ShapeProperties readShapeData(int length, SegmentationReader reader) {
        ShapeProperties shapeProperties = new ShapeProperties();
        long startPosition = reader.getStream().getPosition();
        shapeProperties.setProperties(BaseRecordSerializer.read(reader));
        shapeProperties.setType(reader.readInt());
        ShapeHeader header = new ShapeHeader();
        header.setFlags(reader.readInt());
        header.setUnit(reader.readInt());
        header.setWidth(reader.readFloat());
        // The flags just read decide which line format fields follow, so they must be stored on
        // the header before this call.
        header.setLineFormat(LineFormatSerializer.readLineFormat(header.getFlags(), reader));
        shapeProperties.setHeader(header);
        int sizeOfHeader = (int)(reader.getStream().getPosition() - startPosition);
        shapeProperties.setChildren(ShapeRecordSerializer.read(length - sizeOfHeader, reader));
        return shapeProperties;
    }

    /**
     * The field order here must mirror readShapeData, because the reader has no tags and relies
     * only on position and flags.
     */
    public static void writeShapeData(ShapeProperties shapeProperties, SegmentationState writer, FormatContext context) {
        BaseRecordSerializer.write(shapeProperties.getProperties(), writer);
        writer.writeInt(shapeProperties.getType());
        ShapeHeader header = shapeProperties.getHeader();
        writer.writeInt(header.getFlags());
        writer.writeInt(header.getUnit());
        writer.writeFloat(header.getWidth());
        LineFormat lineFormat = header.getLineFormat();
        // The bit tests below follow the order in which readLineFormat reads them, from 1 to 4096;
        // reordering them would misalign every later field.
        int flags = header.getFlags();

        if ((flags & 1) > 0) {
            DashSerializer.write(lineFormat.getDash(), writer);
        }

        if ((flags & 2) > 0) {
            writer.writeInt(lineFormat.getStartCap());
        }

        if ((flags & 4) > 0) {
            writer.writeInt(lineFormat.getEndCap());
        }

        if ((flags & 8) > 0) {
            writer.writeInt(lineFormat.getJoinType());
        }

        if ((flags & 16) > 0) {
            writer.writeInt(TypeCaster.toFixed(lineFormat.getMiterLimit()));
        }

        if ((flags & 32) > 0) {
            writer.writeInt(lineFormat.getAlignment());
        }

        if ((flags & 64) > 0) {
            writer.writeInt(lineFormat.getKind());
        }

        if ((flags & 128) > 0) {
            writer.writeFloat(lineFormat.getDashOffset());
        }

        if ((flags & 256) > 0) {
            PathData path = lineFormat.getPath();
            writer.writeInt(path.getData().length);
            ByteCodec.writeBytes(path.getData(), writer);
        }

        if ((flags & 512) > 0) {
            writer.writeInt(lineFormat.getExtraFlags());
        }

        if ((flags & 1024) > 0) {
            ArrowData arrow = lineFormat.getArrow();
            writer.writeInt(arrow.getData().length);
            ByteCodec.writeBytes(arrow.getData(), writer);
        }

        if ((flags & 2048) > 0) {
            // For this bit and for 4096, readLineFormat reads a size int and then a PayloadCodec
            // payload, so the output of these serializers must take that form to be read back.
            EffectDataSerializer.write(lineFormat.getEffect(), writer);
        }

        if ((flags & 4096) > 0) {
            GradientDataSerializer.write(lineFormat.getGradient(), writer);
        }

        // Children are written last, after the header, matching the reader, which gives them the
        // record's remaining length.
        ShapeRecordSerializer.write(shapeProperties.getChildren(), writer, context);
    }
}
