/*
 * Serializes PDF syntax straight to a byte stream. Most output goes through writeRaw, one byte per
 * char, and the helpers build names, dictionaries, arrays, matrices, rectangles, numbers and
 * strings from it. Entry helpers that take a string value write nothing for an empty value, while
 * the array, rectangle and matrix helpers write unconditionally. Once setEncryptor supplies an
 * encryptor, string and Unicode entries are encrypted and written as hex in angle brackets; before
 * that they are literal strings in parentheses, and raw output is never encrypted.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.lib.shared.graphics.TextUtil;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.lib.shared.graphics.format.Border3;
import com.belvovio.comparison.internal.core.lib.shared.graphics.output.document.security.PdfEncryptor;
import com.belvovio.comparison.internal.core.lib.shared.platform.runtime.BitOps;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.DateValue;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.io.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.text.Encoding;

public class PdfWriter {
    private final InputOutputStream stream;

    /**
     * Null until setEncryptor is called; only writeStringEntry and writeUnicodeString consult it.
     */
    private PdfEncryptor encryptor;

    public PdfWriter(InputOutputStream stream) {
        if (stream == null) {
            throw new NullArgumentException("stream");
        }
        this.stream = stream;
        encryptor = null;
    }

    public final InputOutputStream getStream() {
        return stream;
    }

    public final void close() {
        stream.close();
    }

    public final void writeByte(byte b) {
        stream.writeByte(b);
    }

    /**
     * Keeps only the low 8 bits of each char, e.g. char 0x141 is written as byte 0x41.
     */
    public final void writeRaw(String str) {
        for (int i = 0; i < str.length(); i++) {
            stream.writeByte((byte) str.charAt(i));
        }
    }

    public final void writeFormatted(String format, String arg1) {
        writeRaw(StringUtil.format(format, arg1));
    }

    public final void writeFormatted(String format, String arg1, String arg2) {
        writeRaw(StringUtil.format(format, arg1, arg2));
    }

    public final void writeFormatted(String format, String arg1, String arg2, String arg3) {
        writeRaw(StringUtil.format(format, arg1, arg2, arg3));
    }

    public final void writeBytes(byte[] buffer, int pos, int len) {
        stream.write(buffer, pos, len);
    }

    /**
     * The trailing space separates the operator from whatever follows.
     */
    public final void writeOperator(String op) {
        writeRaw(op);
        writeSpace();
    }

    public final void writeSpace() {
        writeRaw(" ");
    }

    public final void writeFloat(float value) {
        writeRaw(floatToString(value));
    }

    /**
     * Lines end with CR LF.
     */
    public final void writeNewLine() {
        writeRaw("\r\n");
    }

    public final void writeLine(String line) {
        writeRaw(line);
        writeNewLine();
    }

    public final void writeFormattedLine(String format, String arg1) {
        writeLine(StringUtil.format(format, arg1));
    }

    public final void writeFormattedLine(String format, String arg1, String arg2) {
        writeLine(StringUtil.format(format, arg1, arg2));
    }

    public final void beginDictionary() {
        writeRaw("<<");
    }

    public final void endDictionary() {
        writeRaw(">>");
    }

    /**
     * When TextUtil.isNotEmpty rejects the value nothing is written, not even the name; otherwise
     * name and value are separated by one space.
     */
    public final void writeEntry(String name, String value) {
        if (!TextUtil.isNotEmpty(value)) {
            return;
        }

        writeRaw(name);
        writeSpace();
        writeRaw(value);
    }

    /**
     * Always written, because both literals are non-empty.
     */
    public final void writeBooleanEntry(String name, boolean value) {
        writeEntry(name, booleanToString(value));
    }

    private static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * Unlike writeEntry, the name is written even for an empty array, which gives "[]".
     */
    public final void writeIntArrayEntry(String name, int[] values) {
        writeRaw(name);
        writeSpace();
        writeIntArray(values);
    }

    /**
     * No space goes between name and string, since the string opens with its own delimiter.
     */
    public final void writeUnicodeEntry(String name, String value) {
        if (!TextUtil.isNotEmpty(value)) {
            return;
        }

        writeRaw(name);
        writeUnicodeString(value);
    }

    public final void writeStringEntry(String name, String value, boolean escape) {
        if (!TextUtil.isNotEmpty(value)) {
            return;
        }

        writeRaw(name);
        // Encrypted form: the value's Latin-1 bytes are encrypted and written as hex between angle
        // brackets, and escape has no effect on this path.
        if (encryptor != null) {
            byte[] buffer = new byte[value.length()];
            Encoding.getLatin1().getBytes(value, 0, value.length(), buffer, 0);
            buffer = encryptor.encrypt(buffer);

            writeRaw("<");
            writeRaw(TextUtil.toHex(buffer));
            writeRaw(">");
        } else {
            writeRaw("(");
            // Without escape the value is copied as is, so the caller must keep parentheses and
            // backslashes valid inside a literal string.
            if (escape) {
                writeEscapedString(value);
            } else {
                writeRaw(value);
            }

            writeRaw(")");
        }
    }

    /**
     * Writes the byte order mark FE FF and then each char as a big-endian 16-bit unit, e.g. "A"
     * gives FE FF 00 41.
     */
    public final void writeUnicodeString(String value) {
        if (encryptor != null) {
            // Two bytes per char plus two for the mark.
            byte[] buffer = new byte[value.length() * 2 + 2];
            buffer[0] = (byte) 0xfe;
            buffer[1] = (byte) 0xff;
            for (int i = 0; i < value.length(); i++) {
                buffer[2 + i * 2] = (byte) (value.charAt(i) >> 8);
                buffer[3 + i * 2] = (byte) value.charAt(i);
            }
            buffer = encryptor.encrypt(buffer);

            writeRaw("<");
            writeRaw(TextUtil.toHex(buffer));
            writeRaw(">");
        } else {
            writeRaw("(");
            // The mark bytes bypass escaping; only the char bytes go through writeUnicodeChar.
            writeByte((byte) 0xfe);
            writeByte((byte) 0xff);
            for (int i = 0; i < value.length(); i++) {
                writeUnicodeChar(value.charAt(i));
            }

            writeRaw(")");
        }
    }

    /**
     * Writes left, bottom, right and top in that order inside brackets.
     */
    public final void writeRectEntry(String name, Rect rect) {
        writeRaw(name);
        writeSpace();
        writeRaw("[");
        writeFloat(rect.getLeft());
        writeSpace();
        writeFloat(rect.getBottom());
        writeSpace();
        writeFloat(rect.getRight());
        writeSpace();
        writeFloat(rect.getTop());
        writeRaw("]");
    }

    /**
     * A date equal to DateValue.NONE is skipped; any other date goes out as an escaped string with
     * the D: prefix.
     */
    public final void writeDateEntry(String name, DateValue date) {
        if (DateValue.isDefault(date, DateValue.NONE)) {
            return;
        }

        writeStringEntry(name, StringUtil.format("D:{0}", Border3.formatDate(date.getValue())), true);
    }

    public final void writeIntEntry(String name, int value) {
        writeEntry(name, Border3.formatInt(value));
    }

    public final void writeFloatEntry(String name, float value) {
        writeEntry(name, floatToString(value));
    }

    public final void writeMatrixEntry(String name, StyleOptions matrix) {
        writeRaw(name);
        writeSpace();
        writeRaw("[");
        writeMatrix(matrix);
        writeRaw("]");
    }

    public final void writeEscapedString(String str) {
        for (int i = 0; i < str.length(); i++) {
            writeEscapedByte((byte) str.charAt(i));
        }
    }

    /**
     * Writes the high byte and then the low byte, each escaped, so 0x2829 becomes a backslash,
     * "(", a backslash, ")".
     */
    public final void writeUnicodeChar(int ch) {
        writeEscapedByte((byte) (ch >> 8));
        writeEscapedByte((byte) ch);
    }

    public final void writeEscapedByte(byte b) {
        // CR becomes the octal escape \015, and parentheses and backslash get a leading backslash;
        // every other byte passes unchanged.
        switch (b) {
        case '\r':
            writeRaw("\\015");
            break;
        case '(':
        case ')':
        case '\\':
            writeByte((byte) '\\');
            writeByte(b);
            break;
        default:
            writeByte(b);
            break;
        }
    }

    /**
     * Values are separated by single spaces with none after the last, so an empty array gives
     * "[]".
     */
    public final void writeFloatArray(float[] array) {
        writeRaw("[");
        for (int i = 0; i < array.length; i++) {
            writeFloat(array[i]);
            if (i < array.length - 1) {
                writeSpace();
            }
        }

        writeRaw("]");
    }

    public final void writeIntArray(int[] array) {
        writeRaw("[");
        for (int i = 0; i < array.length; i++) {
            writeRaw(Border3.formatInt(array[i]));
            if (i < array.length - 1) {
                writeSpace();
            }
        }

        writeRaw("]");
    }

    /**
     * Writes the six coefficients a b c d e f without brackets; writeMatrixEntry adds them.
     */
    public final void writeMatrix(StyleOptions matrix) {
        writeFloat(matrix.getA());
        writeSpace();
        writeFloat(matrix.getB());
        writeSpace();
        writeFloat(matrix.getC());
        writeSpace();
        writeFloat(matrix.getD());
        writeSpace();
        writeFloat(matrix.getE());
        writeSpace();
        writeFloat(matrix.getF());
    }

    /**
     * Affects only strings written after the call.
     */
    public final void setEncryptor(PdfEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * Scales each 0-255 channel to 0-1 before formatting, e.g. 255 gives 1 and 128 gives about
     * 0.502.
     */
    public static String colorToString(Brush brush) {
        return StringUtil.format("{0} {1} {2}", floatToString(brush.getRed() / 255.0f), floatToString(brush.getGreen() / 255.0f), floatToString(brush.getBlue() / 255.0f));
    }

    public static String floatToString(float f) {
        return Border3.formatFloat(f);
    }

    public static int computeSegmentCount(float length, float controlPolygonLength) {
        return BitOps.roundTo(MathHelper.distance(MathHelper.toFixed(length), MathHelper.toFixed(controlPolygonLength)) / 32767.0f, 13) + 1;
    }
}
