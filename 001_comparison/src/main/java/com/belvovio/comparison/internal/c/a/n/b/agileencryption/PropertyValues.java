/*
 * Static decoders that turn one Property into a typed value. Scalar readers work from
 * getBytesValue and array readers from the length-prefixed data. Most readers first check the
 * property's scalar or array kind and throw through ExceptionFactory on a mismatch. A length the
 * reader does not handle gives 0, MIN_VALUE or the caller's default, not an error.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.core.lang.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.core.lang.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.core.lang.StringHelper;
import com.belvovio.comparison.internal.c.a.n.core.lang.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.core.text.Codecs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class PropertyValues {

    public static ExtendedGuid readClassId(Property property) {
        // The whole length-prefixed payload is handed to ExtendedGuid, with no type check here.
        return new ExtendedGuid(property.getLengthPrefixedValue().getData());
    }

    public static String readString(Property property) {
        return readEncodedString(property, Codecs.getUnicode());
    }

    public static String readAnsiString(Property property) {
        // ANSI strings are decoded with code page 1252. readString uses the Unicode codec. Both
        // strip NUL characters afterwards.
        return readEncodedString(property, Codecs.getEncoding(1252));
    }

    public static byte readByte(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        // An empty scalar gives 0; otherwise only the first byte is used and the rest is ignored.
        byte result = 0;
        if (property.getBytesValue().length > 0) {
            result = property.getBytesValue()[0];
        }

        return result;
    }

    public static int readInt(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        int result = 0;
        byte[] value = property.getBytesValue();
        // Only 4-byte and 2-byte values are decoded; any other length returns 0.
        if (value.length == 4) {
            result = ByteConverter.toInt32(value, 0);
        } else if (property.getBytesValue().length == 2) {
            // The 2-byte case uses the signed toInt16, so the result keeps its sign, whereas
            // readShort returns the unsigned 0..65535 form of the same bytes.
            result = ByteConverter.toInt16(value, 0);
        }

        return result;
    }

    public static int readShort(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        int result = 0;
        byte[] value = property.getBytesValue();
        // Only a 2-byte value is decoded, as unsigned; any other length, including 4, returns 0.
        if (property.getBytesValue().length == 2) {
            result = ByteConverter.toUInt16(value, 0);
        }

        return result;
    }

    public static long readLong(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        long result = 0;
        byte[] value = property.getBytesValue();

        // Only 4-byte values are read, as unsigned 32-bit, so the result stays in 0..4294967295.
        // An 8-byte value returns 0.
        if (value.length == 4) {
            result = ByteConverter.toUInt32(value, 0);
        }

        return result;
    }

    public static int[] readIntArray(Property property) {
        if (!property.isArrayType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        byte[] bytes = property.getLengthPrefixedValue().getData();

        // Bytes are read in whole groups of 4 and any trailing 1 to 3 bytes are dropped, e.g. 10
        // bytes give 2 ints from offsets 0 and 4.
        int[] values = new int[bytes.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = ByteConverter.toInt32(bytes, i * 4);
        }

        return values;
    }

    public static byte[] readBytes(Property property) {
        if (!property.isArrayType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        return property.getLengthPrefixedValue().getData();
    }

    public static char[] readCharArray(Property property) {
        if (!property.isArrayType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(property.getLengthPrefixedValue().getData());
            // The payload is decoded as UTF-16LE, so each read() yields one 16-bit unit.
            Reader reader = new InputStreamReader(stream, "UTF-16LE");
            try {
                // The first UTF-16 unit holds the character count.
                char[] chars = new char[reader.read()];
                int c = reader.read();
                // Filling stops at the declared count or at end of data, whichever comes first.
                // Slots not reached stay '\0'.
                for (int i = 0; i < chars.length && c != -1; i++, c = reader.read()) {
                    chars[i] = (char) c;
                }

                return chars;
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // I/O errors from the reader, including an unsupported charset name, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static float readFloat(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        return ByteConverter.toSingle(property.getBytesValue(), 0);
    }

    public static boolean readBoolean(Property property) {
        // Unlike the other readers, no scalar or array check is made here.
        return property.isBoolValue();
    }

    public static Transform2 readFileTime(Property property) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        // An 8-byte value is a file time. A 4-byte value is unsigned seconds added to
        // DefaultValues.defaultDate. Any other length gives a copy of Transform2.MIN_VALUE.
        if (property.getBytesValue().length == 8) {
            return Transform2.fromFileTime(ByteConverter.toInt64(property.getBytesValue(), 0));
        }
        if (property.getBytesValue().length == 4) {
            long value = ByteConverter.toUInt32(property.getBytesValue(), 0) & 0xffffffffL;
            return DefaultValues.defaultDate.addSeconds(value);
        }
        return Transform2.MIN_VALUE.copy();
    }

    public static ColorValue2 readColor(Property property, ColorValue2 defaultColor) {
        if (!property.isScalarType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        byte[] value = property.getBytesValue();
        // Byte 3 must be zero for the first three bytes to be taken as red, green and blue, e.g.
        // {0x10, 0x20, 0x30, 0x00} gives fromRgb(16, 32, 48). The value needs at least 4 bytes.
        if ((value[3] & 0xff) == 0) {
            return ColorValue2.fromRgb(value[0] & 0xff, value[1] & 0xff, value[2] & 0xff);
        }

        // A nonzero byte 3 means the stored value is not a plain RGB color, so the caller's
        // default is returned.
        return defaultColor;
    }

    private static String readEncodedString(Property property, Codecs codec) {
        if (!property.isArrayType()) {
            throw ExceptionFactory.create("The property has incorrect value.");
        }

        byte[] bytes = property.getLengthPrefixedValue().getData();
        String value = codec.getString(bytes);
        // Every NUL character is removed, not only a trailing one, e.g. "Ab\0c\0" becomes "Abc". A
        // null or empty result is returned unchanged.
        if (!StringHelper.isNullOrEmpty(value)) {
            value = StringHelper.replace(value, "\0", StringHelper.EMPTY);
        }
        return value;
    }
}
