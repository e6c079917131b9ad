package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.groupcodes.GroupCodeTypeResolver;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBinaryCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadGroupCodeTypes;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * Helper class for reading methods of Cad binary code value
 */
public class CadCodeValueReader {
    // Binary data
    protected byte[] data;
    // Offset of current position
    protected int offset = 0;
    protected ObjectContext context;

    /**
     * Reading starts at offset 0. Every read moves the offset forward through data.
     */
    public CadCodeValueReader(byte[] data, ObjectContext context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Create new instance of the code value item
     *
     * @return CadBinaryCodeValue or null if it wasn't possible to read due the index error.
     */
    public final CadCodeValue readCode() {
        // readGroupCode needs an array so it can return the code through its argument.
        int codeNaked = 0;
        final int[] tempRef_codeNaked = {codeNaked};
        boolean result = !readGroupCode(tempRef_codeNaked);
        codeNaked = tempRef_codeNaked[0];
        // Fewer than 2 bytes left means no group code, so null is returned.
        if (result)
            return null;
        return decodeValue(codeNaked);
    }

    /**
     * Reads value for the code as per data specification
     *
     * @param codeNaked Naked code (without bit flags)
     * @return CadCodeValue or null if it wasn't possible to read due the index error.
     */
    public CadCodeValue decodeValue(int codeNaked) {
        int length = 0;
        // The value layout depends only on the type of the group code.
        CadGroupCodeTypes type = GroupCodeTypeResolver.getType(codeNaked);
        GroupCodeTypeResolver.validate(type);
        switch (type) {
            case String:
            case String255:
            case StringEx:
            case Comment:
            case ArbitraryText:
                String obtainedString = readString();
                // A string that is truncated or cannot be decoded gives null, not an empty value.
                if (obtainedString == null)
                    return null;
                return new CadBinaryCodeValue(codeNaked, obtainedString);
            case StringHexHandle:
            case StringHexIds:
                String hexString = readHexHandle();
                if (hexString == null)
                    return null;
                return new CadBinaryCodeValue(codeNaked, hexString);
            case StringHexBinaryChunk:
                byte[] array = readChunks(codeNaked);
                return new CadBinaryCodeValue(codeNaked, array, array.length);
            case BooleanFlag:
                // Fixed sizes in bytes; e.g. Int16 uses 2 and a 3D point uses 24, three 8-byte
                // doubles.
                length = 1;
                break;
            case Int16:
                length = 2;
                break;
            case Int32:
            case Long:
                length = 4;
                break;
            case DoublePrecisionFloat:
            case DoublePrecisionScalarFloat:
                length = 8;
                break;
            case DoublePrecision3DPoint:
                length = 24;
                break;
            case Int64:
                length = 8;
                break;
            default:
                // For an unlisted type nothing is read, and the offset stays after the group code.
                return null;
        }
        byte[] bytes = readBytes(length);
        // Too few bytes left gives null, and the offset is not moved.
        if (bytes == null)
            return null;
        return new CadBinaryCodeValue(codeNaked, bytes, length);
    }

    /**
     * Determines if there are more bytes to read
     *
     * @param count Bytes to read
     * @return True if bytes are available
     */
    protected final boolean hasBytes(int count) {
        // True when at least count bytes remain from offset to the end of data.
        return (this.data.length - this.offset) >= count;
    }

    /**
     * Reads group code
     *
     * @param code Receives the group code in its first element
     * @return True if the group code was read
     */
    protected final boolean readGroupCode(final int[] code) {
        if (!this.hasBytes(2)) {
            return false;
        }
        // Read as unsigned 16 bits, so the code is in the range 0..65535.
        code[0] = CadBitPacker.toUInt16(this.data, this.offset);
        this.offset += 2;
        return true;
    }

    protected final String readHexHandle() {
        final String handleFormat = "X";
        // Eight bytes are read as an unsigned 64-bit value and formatted as hex.
        byte[] handleBytes = this.readBytes(8);
        if (handleBytes == null)
            return null;
        return HandleParser.format(ByteArrayUtil.toUInt64(handleBytes, 0), handleFormat);
    }

    protected String readString() {
        String strResult;
        // Needs the length byte, the code page byte and the byte checked next.
        if (!hasBytes(3))
            return null;
        // The length is one unsigned byte, so a string is at most 255 bytes.
        int stringLength = data[offset++] & 0xFF;
        int codePage = data[offset++] & 0xFF;

        // Unknown control byte
        if ((data[offset] & 0xFF) == 0) {
            // Skips to the first nonzero byte, or to the end if there is none, and returns "". The
            // length byte is ignored in this case.
            offset = ArrayUtils.findIndex(ArrayUtils.box(data), offset, new Predicate2<Byte>() {
                @Override
                public boolean test(Byte b) {
                    return (b & 0xFF) != 0;
                }

            });
            if (offset == -1) {
                offset = data.length;
            }
            return "";
        }

        // Unknown control bytes.
        if ((data[offset] & 0xFF) == 0x1c || (data[offset] & 0xFF) == 0x1d || (data[offset] & 0xFF) == 0x1e ||
                (data[offset] & 0xFF) == 0x1f) {
            // One such byte is skipped before the text. It does not count toward stringLength.
            offset++;
        }

        // There is not enough bytes to read as a string of such length.
        if (!hasBytes(stringLength))
            return null;

        strResult = null;

        try {
            byte[] bytes = new byte[stringLength];
            ArrayUtils.copy(this.data, this.offset, bytes, 0, stringLength);
            strResult = CadBitPacker.decodeString(bytes, context.getEncoding());
        } catch (RuntimeException ex) {
            strResult = null;
        }

        // The offset moves forward even when decoding failed, so the next read starts after the
        // string.
        offset += stringLength;

        return strResult;
    }

    /**
     * Reads specified amount of bytes
     *
     * @param count Count of bytes
     * @return Array of bytes or null of specified amount is not reachable
     */
    protected byte[] readBytes(int count) {
        // A count larger than what remains returns null and leaves the offset alone.
        if (!this.hasBytes(count))
            return null;
        byte[] arrResult = new byte[count];
        ArrayUtils.copy(this.data, this.offset, arrResult, 0, count);
        this.offset += count;
        return arrResult;
    }

    /**
     * Read data which could be splitted in the chunks. Every chunk for data value, not counting the group code,
     * starts with a length byte. Reading will stop if group code changes.
     *
     * @param groupCode Group code to read
     * @return Array of bytes
     */
    protected byte[] readChunks(int groupCode) {
        MemoryStream ms = new MemoryStream();
        try {
            // Read until we meet value with different code
            // or zero-length chunk appears.
            while (hasBytes(1)) {
                // Chunk length
                int length = data[offset++] & 0xFF;

                // A zero length or a truncated chunk ends the loop; its length byte is already
                // consumed.
                if (length > 0 && hasBytes(length)) {
                    ms.write(data, offset, length);

                    offset += length;
                } else {
                    break;
                }

                // Check the next code
                // If it is acceptable for us, skip it.
                // Break otherwise.
                if (this.hasBytes(2) && (CadBitPacker.toUInt16(data, offset) == groupCode)) {
                    offset += 2;
                } else {
                    break;
                }
            }

            return ms.toArray();
        } finally {
            // The stream is disposed even if reading throws.
            if (ms != null) {
                ms.dispose();
                ms = null;
            }
        }
    }

}
