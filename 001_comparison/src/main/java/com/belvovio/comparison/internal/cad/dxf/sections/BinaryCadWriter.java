/*
 * Writes CAD group code/value pairs in binary form to a BinaryStream, starting with a fixed
 * 22-byte header written by the constructor so it precedes every pair. Each pair is the group code
 * as a short from ByteArrayUtil.fromShort, followed by the value bytes. Booleans take one byte,
 * numbers take their ByteArrayUtil encodings, and strings are zero-terminated. Strings are escaped
 * with AsciiCadWriter.escapeText and encoded with the single encoding given at construction.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.shaded.engine.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.shaded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadLongParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadStringParameter;

public class BinaryCadWriter implements StyleNode {
    private BinaryStream output;
    private final AsciiDecoder encoding;

    /**
     * Constructing the writer writes the header to the stream at once, so the stream must already
     * be where the output should begin.
     */
    public BinaryCadWriter(BinaryStream output, AsciiDecoder encoding) {
        this.output = output;
        this.encoding = encoding;

        writeHeader();
    }

    @Override
    public final void writeBool(int code, boolean value) {
        writeCode(code);
        writeBool(value);
    }

    /**
     * fullPrecision is ignored; the double is always written as ByteArrayUtil.fromDouble encodes
     * it.
     */
    @Override
    public final void writeDouble(int code, double value, boolean fullPrecision) {
        writeCode(code);
        writeDouble(value);
    }

    @Override
    public final void writeShort(int code, short value) {
        writeCode(code);
        writeShort(value);
    }

    @Override
    public final void writeString(int code, String value) {
        writeCode(code);
        writeString((code == 3) && (value != null) ? StringUtils.replace(value, "^I", "\t") : value);
    }

    @Override
    public final void writeInt(int code, int value) {
        writeCode(code);
        writeInt(value);
    }

    @Override
    public final void writeLong(int code, long value) {
        writeCode(code);
        writeLong(value);
    }

    @Override
    public final void writeParameter(int code, CadParameter parameter, boolean fullPrecision) {
        writeCode(code);
        writeParameter(parameter);
    }

    /**
     * Writes the same code bytes as writeCode, but skips the code 3 substitution done in
     * writeString(int, String).
     */
    @Override
    public final void writeCodedString(int code, String value) {
        writeShort((short) code);
        writeString(value);
    }

    @Override
    public final void writeTextValue(int code, String value) {
        // Undoes the "^ " marking that AsciiCadWriter.writeTextValue gives literal carets, so "a^
        // b" becomes "a^b".
        value = StringUtils.replace(value, "^ ", "^");
        writeString(code, value);
    }

    private void writeHeader() {
        // 22 characters: the format signature text, then 13, 10, 26 and a NUL.
        char[] header = {'A', 'u', 't', 'o', 'C', 'A', 'D', ' ', 'B', 'i', 'n', 'a', 'r', 'y', ' ', 'D', 'X', 'F', 13, 10, 26, 0};
        for (char item : header)
            writeChar(item);
    }

    private void writeInt(int value) {
        byte[] asbytes = ByteArrayUtil.fromInt(value);
        output.write(asbytes);
    }

    private void writeShort(short value) {
        byte[] asbytes = ByteArrayUtil.fromShort(value);
        output.write(asbytes);
    }

    private void writeDouble(double value) {
        byte[] asbytes = ByteArrayUtil.fromDouble(value);
        output.write(asbytes);
    }

    private void writeBool(boolean value) {
        output.writeByte((byte) ((value) ? 1 : 0));
    }

    private void writeCode(int code) {
        byte[] asbytes = ByteArrayUtil.fromShort((short) code);
        output.write(asbytes);
    }

    /**
     * The checks are separate ifs; a parameter of none of these types adds no value bytes after
     * the code already written.
     */
    private void writeParameter(CadParameter parameter) {
        if (TypeUtils.isInstance(parameter, CadStringParameter.class))
            writeString(((CadStringParameter) parameter).getValue());

        if (TypeUtils.isInstance(parameter, CadLongParameter.class))
            writeLong(((CadLongParameter) parameter).getValue());

        if (TypeUtils.isInstance(parameter, CadIntParameter.class))
            writeInt(((CadIntParameter) parameter).getValue());

        if (TypeUtils.isInstance(parameter, CadDoubleParameter.class))
            writeDouble(((CadDoubleParameter) parameter).getValue());

        if (TypeUtils.isInstance(parameter, CadBoolParameter.class))
            writeBool(((CadBoolParameter) parameter).getValue());

        if (TypeUtils.isInstance(parameter, CadShortParameter.class))
            writeShort(((CadShortParameter) parameter).getValue());
    }

    private void writeLong(long value) {
        byte[] asbytes = ByteArrayUtil.fromLong(value);
        output.write(asbytes);
    }

    /**
     * A null value still gets the terminating zero byte, so it comes out as an empty string.
     */
    private void writeString(String value) {
        if (value != null) {
            value = AsciiCadWriter.escapeText(value, encoding);

            byte[] data = encoding.getBytes(value);
            output.write(data);
        }
        writeChar('\0');
    }

    private void writeChar(char value) {
        byte asByte = HandleParser.toByte(value);
        output.writeByte(asByte);
    }

    /**
     * Splits bytes into chunks of at most 127, each written as the group code, one length byte and
     * the data; 300 bytes give chunks of 127, 127 and 46.
     */
    @Override
    public final void writeBytes(int code, byte[] bytes) {
        int maxChunkLength = 127;

        // Round up so that a trailing partial chunk is written too
        int chunkCount = MathUtils.max(1, (bytes.length + (maxChunkLength & 0xFF) - 1) / (maxChunkLength & 0xFF));
        for (int i = 0; i <= (chunkCount - 1); i++) {
            writeCode(code);

            int length = MathUtils.min(bytes.length - (i * (maxChunkLength & 0xFF)), maxChunkLength & 0xFF);
            byte[] temp = new byte[length];
            ArrayUtils.copy(bytes, i * (maxChunkLength & 0xFF), temp, 0, length);

            // Lengths never exceed 127, so the byte cast keeps them positive.
            output.writeByte((byte) length);
            output.write(temp);
        }
    }
}
