/*
 * Provides the byte-level helpers that every record writer here uses to append to an InputSource2:
 * single bytes, byte arrays, ASCII strings, unsigned 16- and 32-bit integers and floats. Each
 * helper returns false for a null target, and for some null or empty inputs, instead of throwing.
 * The subclasses' matches methods chain these helpers and stop at the first false. Numbers are
 * encoded by a BinaryWriter over a MemoryStream, and the bytes are then copied to the target in
 * one write, so their byte order is whatever BinaryWriter produces.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PartPredicate;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.io.InputStream;

public abstract class RecordWriterBase implements PartPredicate {

    /**
     * Emits the shape's type code as the first byte of every record. A null shape yields false
     * with nothing written.
     */
    protected final boolean writeRecordType(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        if (shape == null)
            return false;

        return writeBytes(InputSource2, new byte[]{shape.getTypeCode()});
    }

    protected final boolean writeByte(InputSource2 InputSource2, byte value) {
        if (InputSource2 == null)
            return false;

        return writeBytes(InputSource2, new byte[]{value});
    }

    /**
     * A null value yields false, while an empty array yields true and writes nothing, so the
     * result does not tell an empty payload apart from a written one.
     */
    protected final boolean writeBytes(InputSource2 InputSource2, byte[] value) {
        if (InputSource2 == null)
            return false;
        if (value == null)
            return false;

        if (value.length > 0)
            InputSource2.write(value, 0, value.length);

        return true;
    }

    /**
     * Wraps the given stream with InputSource2.fromStream and writes the string there with no
     * postfix. It therefore shares writeString's rule that a null or empty string returns false.
     */
    protected final boolean writeStringFromStream(InputStream stream, String str) {
        return writeString(InputSource2.fromStream(stream), str, null);
    }

    /**
     * The string becomes bytes through the default AsciiDecoder. A non-empty postfix goes after
     * it, which is how the text-line record gets its line feed.
     */
    protected final boolean writeString(InputSource2 InputSource2, String str, byte[] postfix) {
        if (InputSource2 == null)
            return false;

        if (StringUtils.isNullOrEmpty(str))
            return false;

        byte[] bytes = AsciiDecoder.getDefault().decode(str);
        if (bytes.length > 0)
            InputSource2.write(bytes, 0, bytes.length);

        if (postfix != null && postfix.length > 0)
            InputSource2.write(postfix, 0, postfix.length);

        return true;
    }

    protected final boolean writeUInt32(InputSource2 InputSource2, long value) {
        if (InputSource2 == null)
            return false;

        // The array passed to the MemoryStream is the one copied to the target afterwards, and it
        // is sized for exactly one 32-bit value.
        byte[] bytes = new byte[4];

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                writer.writeUInt32(value);
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

        if (bytes.length > 0)
            InputSource2.write(bytes, 0, bytes.length);

        return true;
    }

    protected final boolean writeUInt16(InputSource2 InputSource2, int value) {
        if (InputSource2 == null)
            return false;

        // Same scheme as writeUInt32, but with a 2-byte array.
        byte[] bytes = new byte[2];

        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                writer.writeUInt16(value);
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

        if (bytes.length > 0)
            InputSource2.write(bytes, 0, bytes.length);

        return true;
    }

    protected final boolean writeFloats(InputSource2 InputSource2, float[] values) {
        if (InputSource2 == null)
            return false;
        if (values == null)
            return false;

        byte[] bytes;

        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                for (int i = 0; i < values.length; i++) {
                    writer.writeFloat(values[i]);
                }

                // The bytes are taken inside the inner try, before the writer and stream are
                // disposed, and are then written to the target as one block. An empty values array
                // still returns true.
                bytes = memoryStream.toArray();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

        if (bytes.length > 0)
            InputSource2.write(bytes, 0, bytes.length);

        return true;
    }

    protected final boolean writeFloat(InputSource2 InputSource2, float value) {
        if (InputSource2 == null)
            return false;

        byte[] bytes;

        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                writer.writeFloat(value);

                bytes = memoryStream.toArray();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

        if (bytes.length > 0)
            InputSource2.write(bytes, 0, bytes.length);

        return true;
    }
}
