/*
 * Reads and writes a line format whose fields are each present only when a bit in a flags word is
 * set. Bits are tested from 1 up to 4096 in a fixed order, and the stream holds the fields in that
 * same order, so reader and writer must test them identically. Path and arrow data are a byte
 * count followed by raw bytes. Effect and gradient are a size prefix followed by a PayloadCodec
 * payload, and the writer builds each payload in a memory buffer to learn its size first.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.errors.common.ImagingException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.codec.ByteCodec;
import com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.ArrowData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.EffectData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.GradientData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.LineFormat;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.PathData;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

public final class LineFormatSerializer {
    // Miter limit is stored as a fixed-point integer with this scale.
    private static final float MITER_SCALE = 1000.0F;

    private LineFormatSerializer() {
    }

    /**
     * Used by the path and arrow branches so that a negative count throws ImagingException before
     * ByteCodec is asked to read it.
     */
    private static int readByteCount(SegmentationReader reader) {
        int byteCount = reader.readInt();
        if (byteCount < 0) {
            throw new ImagingException("Invalid byte count: " + byteCount);
        }

        return byteCount;
    }

    /**
     * The flags word is supplied by the caller, not read here, and fields whose bits are clear
     * keep their LineFormat defaults. For example, flags 18 (2 plus 16) reads a start cap int and
     * then a miter limit int, and nothing else.
     */
    public static LineFormat readLineFormat(int flags, SegmentationReader reader) {
        LineFormat lineFormat = new LineFormat();
        if ((flags & 1) > 0) {
            lineFormat.setDash(DashSerializer.read(reader));
        }

        if ((flags & 2) > 0) {
            lineFormat.setStartCap(reader.readInt());
        }

        if ((flags & 4) > 0) {
            lineFormat.setEndCap(reader.readInt());
        }

        if ((flags & 8) > 0) {
            lineFormat.setJoinType(reader.readInt());
        }

        if ((flags & 16) > 0) {
            // The miter limit is stored as an int and passed through MathUtils.scaleDown with a
            // scale of 1000; the writer produces the int again with TypeCaster.toFixed.
            lineFormat.setMiterLimit(MathUtils.scaleDown(reader.readInt(), 1000.0F));
        }

        if ((flags & 32) > 0) {
            lineFormat.setAlignment(reader.readInt());
        }

        if ((flags & 64) > 0) {
            lineFormat.setKind(reader.readInt());
        }

        if ((flags & 128) > 0) {
            lineFormat.setDashOffset(reader.readFloat());
        }

        if ((flags & 256) > 0) {
            PathData path = new PathData();
            int pathByteCount = readByteCount(reader);
            path.setData(ByteCodec.readBytes(pathByteCount, reader));
            lineFormat.setPath(path);
        }

        if ((flags & 512) > 0) {
            lineFormat.setExtraFlags(reader.readInt());
        }

        if ((flags & 1024) > 0) {
            ArrowData arrow = new ArrowData();
            int arrowByteCount = readByteCount(reader);
            arrow.setData(ByteCodec.readBytes(arrowByteCount, reader));
            lineFormat.setArrow(arrow);
        }

        if ((flags & 2048) > 0) {
            EffectData effect = new EffectData();
            // The size prefix is read and not checked here.
            reader.readInt();
            effect.setPayload(PayloadCodec.read(reader));
            lineFormat.setEffect(effect);
        }

        if ((flags & 4096) > 0) {
            GradientData gradientData = new GradientData();
            // Unlike the effect branch, this branch keeps the size prefix and compares it with the
            // bytes PayloadCodec consumed, counted from just after the prefix; any difference,
            // larger or smaller, throws.
            int byteCount = reader.readInt();
            long startPos = reader.getStream().getPosition();
            gradientData.setPayload(PayloadCodec.read(reader));
            if (byteCount != (int)(reader.getStream().getPosition() - startPos)) {
                throw new ImagingException("Read bytes count is greater than the object size.");
            }

            lineFormat.setGradient(gradientData);
        }

        return lineFormat;
    }

    /**
     * The flags must equal the value the reader will be given, and each set bit requires the
     * matching field on lineFormat to be present, since each getter's result is written directly.
     */
    public static void writeLineFormat(LineFormat lineFormat, int flags, SegmentationState writer) {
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
            // Turns the float miter limit back into the int form that the reader passes to
            // MathUtils.scaleDown.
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
            EffectData effect = lineFormat.getEffect();
            // The payload is encoded into a temporary buffer first, because its length must be
            // written ahead of it and is known only after encoding.
            MemoryStream buffer = new MemoryStream();
            SegmentationState segmentationState = new SegmentationState(buffer);

            try {
                PayloadCodec.write(effect.getPayload(), segmentationState);
            } finally {
                // Disposing in finally releases the temporary state even when PayloadCodec.write
                // throws; the buffer's bytes are taken after disposal.
                segmentationState.dispose();
            }

            byte[] data = buffer.toArray();
            writer.writeInt(data.length);
            writer.writeBytes(data, 0, data.length);
        }

        if ((flags & 4096) > 0) {
            GradientData gradientData = lineFormat.getGradient();
            // Uses the same buffering as the effect branch, producing the size prefix that the
            // reader checks against the bytes it consumes.
            MemoryStream buffer = new MemoryStream();
            SegmentationState segmentationState = new SegmentationState(buffer);

            try {
                PayloadCodec.write(gradientData.getPayload(), segmentationState);
            } finally {
                segmentationState.dispose();
            }

            byte[] data = buffer.toArray();
            writer.writeInt(data.length);
            writer.writeBytes(data, 0, data.length);
        }

    }
}
