package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.port.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.engine.system.port.lang.LicenseException;
import com.belvovio.comparison.internal.core.engine.system.port.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.engine.system.port.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.port.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.system.port.lang.text.Encoding;
import com.belvovio.comparison.internal.core.engine.system.port.runtime.BitOps;

/**
 * Represents an EOT file header.
 */
class EotHeader {

    private long eotSize;
    private long fontDataSize;
    private long dataOffset;
    private FontVersion fontVersion = new FontVersion();
    private int flags;
    private ByteArrayHolder panose;
    private int charset;
    private boolean italic;
    private int weight;
    private int fsType;
    private long[] unicodeRanges;
    private long[] codePageRanges;
    private long[] reserved;
    private long unicodeRange;
    private long checksum;
    private long rootStringOffset;
    private String signature;
    private int languageCode;
    private String rootString;
    private String familyName;
    private String styleName;
    private String versionName;
    private String fullName;

    /**
     * Sets the size of the EOT data.
     *
     * @param value the EOT data size.
     */
    public final void setEotSize(long value) {
        eotSize = value;
    }

    /**
     * Gets the size, in bytes, of the font data.
     *
     * @return the font data size.
     */
    public final long getFontDataSize() {
        return fontDataSize;
    }

    public final void setFontDataSize(long value) {
        fontDataSize = value;
    }

    /**
     * Gets the font version.
     *
     * @return the font version.
     */
    public final FontVersion getFontVersion() {
        // Returns the internal mutable instance, so changes made by a caller alter this header.
        return fontVersion;
    }

    /**
     * Copies the given version into this header's existing FontVersion object. The copy runs from
     * value into the header, so the object returned by getFontVersion keeps its identity.
     */
    public final void copyVersionTo(FontVersion value) {
        value.copyTo(this.fontVersion);
    }

    /**
     * Gets the flags that specify encoding and behavior of the embedded font.
     *
     * @return the flags.
     */
    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    /**
     * Sets the PANOSE data of the font.
     *
     * @param value the PANOSE data.
     */
    public final void setPanose(ByteArrayHolder value) {
        panose = value;
    }

    /**
     * Sets the character set of the font.
     *
     * @param value the character set identifier.
     */
    public final void setCharset(int value) {
        charset = value;
    }

    /**
     * Sets the italic attribute of the font.
     *
     * @param value true for italic; otherwise false.
     */
    public final void setItalic(boolean value) {
        italic = value;
    }

    /**
     * Sets the weight attribute of the font.
     *
     * @param value the weight value.
     */
    public final void setWeight(int value) {
        weight = value;
    }

    /**
     * Sets the fsType value of the font.
     *
     * @param value the fsType value.
     */
    public final void setFsType(int value) {
        fsType = value;
    }

    /**
     * Sets the Unicode range bits of the font.
     *
     * @param value an array of 4 elements.
     */
    public final void setUnicodeRanges(long[] value) {
        // The array is stored by reference, so later changes by the caller show up here.
        if (value == null) {
            throw new NullArgumentException("value");
        }

        if (value.length != 4) {
            throw new ArgumentValueException("Length of array must be 4");
        }

        unicodeRanges = value;
    }

    /**
     * Sets the reserved fields.
     *
     * @param value an array of 2 elements.
     */
    public final void setReserved(long[] value) {
        if (value == null) {
            throw new NullArgumentException("value");
        }

        if (value.length != 2) {
            throw new ArgumentValueException("Length of array must be 2");
        }

        reserved = value;
    }

    public final void setUnicodeRange(long value) {
        unicodeRange = value;
    }

    /**
     * Sets the code page range bits of the font.
     *
     * @param value an array of 4 elements.
     */
    public final void setCodePageRanges(long[] value) {
        if (value == null) {
            throw new NullArgumentException("value");
        }

        if (value.length != 4) {
            throw new ArgumentValueException("Length of array must be 4");
        }

        codePageRanges = value;
    }

    /**
     * Sets the family name of the font.
     *
     * @param value the family name.
     */
    public final void setFamilyName(String value) {
        familyName = value;
    }

    /**
     * Sets the style name of the font.
     *
     * @param value the style name.
     */
    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Sets the version name of the font.
     *
     * @param value the version name.
     */
    public final void setVersionName(String value) {
        versionName = value;
    }

    /**
     * Sets the full name of the font.
     *
     * @param value the full name.
     */
    public final void setFullName(String value) {
        fullName = value;
    }

    /**
     * Gets the checksum of the root string.
     *
     * @return the checksum of the root string.
     */
    public final long getChecksum() {
        return checksum;
    }

    public final void setChecksum(long value) {
        checksum = value;
    }

    public final void setRootStringOffset(long value) {
        rootStringOffset = value;
    }

    /**
     * Sets the signature of the font.
     *
     * @param value the signature.
     */
    public final void setSignature(String value) {
        signature = value;
    }

    /**
     * Sets the language code of the font.
     *
     * @param value the language code.
     */
    public final void setLanguageCode(int value) {
        languageCode = value;
    }

    /**
     * Gets the data offset.
     *
     * @return the data offset.
     */
    public final long getDataOffset() {
        return dataOffset;
    }

    public final void setDataOffset(long value) {
        dataOffset = value;
    }

    /**
     * Initializes a new instance of the EotHeader class.
     */
    EotHeader() {
        // Leaves all fields at their defaults; parseHeader must be called before the header is
        // used.
        this(null);
    }

    /**
     * Initializes a new instance of the EotHeader class.
     *
     * @param reader the stream reader.
     */
    EotHeader(BinaryReader reader) {
        if (reader != null) {
            this.parseHeader(reader);
        }
    }

    /**
     * Fields are read strictly in file layout order, so reordering any read shifts every later
     * field. A malformed header throws LicenseException.
     */
    final void parseHeader(BinaryReader reader) {
        if (reader == null) {
            throw new NullArgumentException("reader");
        }

        // Read all the EOT Header fields, in file layout order
        setEotSize(reader.readUInt32());
        setFontDataSize(reader.readUInt32());

        // Read font version.
        long version = reader.readUInt32();

        // Goes through a fresh copy, so the header never shares a FontVersion with the caller.
        copyVersionTo(FontVersion.fromPacked(version).copy());

        setFlags(BitOps.toInt32(reader.readUInt32(), 10));
        setPanose(new ByteArrayHolder(reader.readBytes(10)));
        setCharset(BitOps.toInt32(reader.readByte(), 6));
        // Only a byte value of exactly 1 counts as italic; any other nonzero value reads as false.
        setItalic(BitOps.toInt32(Byte.valueOf(reader.readByte()), 6) == 1);

        setWeight(BitOps.toInt32(reader.readUInt32(), 10));
        setFsType(BitOps.toInt32(reader.readUInt16(), 8));

        // The magic number sits after fsType; a mismatch stops parsing before the range arrays are
        // read.
        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != BitOps.toUInt16(Integer.valueOf(0x504C), 8)) {
            throw new LicenseException("Magic number for EOT file is incorrect. Maybe file is corrupted");
        }

        setUnicodeRanges(readLongs(reader, 4));
        setReserved(readLongs(reader, 2));
        setUnicodeRange(reader.readUInt32());
        setCodePageRanges(readLongs(reader, 4));

        // Each name field is preceded by a 16-bit padding that must be zero. A nonzero value means
        // the reader is out of step with the layout.
        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
            throw new LicenseException("Padding1 is not zero. Maybe file is corrupted");
        }

        setFamilyName(readNameField(reader));

        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
            throw new LicenseException("Padding2 is not zero. Maybe file is corrupted");
        }

        setStyleName(readNameField(reader));

        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
            throw new LicenseException("Padding3 is not zero. Maybe file is corrupted");
        }

        setVersionName(readNameField(reader));

        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
            throw new LicenseException("Padding4 is not zero. Maybe file is corrupted");
        }

        setFullName(readNameField(reader));

        // The root string exists only when the major version is 2. The checksum, offset,
        // signature, language and data offset follow only when the minor version is also 2.
        if (BitOps.toUInt16(Integer.valueOf(getFontVersion().major), 8) == 2) {
            if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
                throw new LicenseException("Padding5 is not zero. Maybe file is corrupted");
            }

            // A 16-bit length comes first, so a root string holds at most 65535 bytes. A length of
            // zero gives an empty string.
            byte[] rootStringBuffer = reader.readBytes(BitOps.toInt32(reader.readUInt16(), 8));
            rootString = readName(rootStringBuffer);

            if (BitOps.toUInt16(Integer.valueOf(getFontVersion().minor), 8) == 2) {
                setChecksum(reader.readUInt32());
                // Both sides are reduced to unsigned 32 bits so the comparison ignores sign
                // extension.
                if (BitOps.toUInt32(Long.valueOf(getChecksum()), 10)
                        != BitOps.toUInt32(Long.valueOf(computeChecksum(rootStringBuffer)), 10)) {
                    throw new LicenseException("RootString checksum is incorrect. Maybe file is corrupted");
                }

                setRootStringOffset(reader.readUInt32());

                if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
                    throw new LicenseException("Padding6 is not zero. Maybe file is corrupted");
                }

                setSignature(readNameField(reader));
                setLanguageCode(BitOps.toInt32(reader.readUInt32(), 10));
                setDataOffset(reader.readUInt32());
            }
        }
    }

    /**
     * Sums the buffer bytes, wrapping to 32 bits after every addition, then XORs the sum with a
     * fixed constant. For example, bytes {1, 2, 3} sum to 6 before the XOR. An empty buffer yields
     * the constant itself.
     */
    private static long computeChecksum(byte[] rootStringBuffer) {
        final long checksum = 0x50475342L;
        long result = 0;

        for (int i = 0; i < rootStringBuffer.length; i++) {
            result = BitOps.toUInt32(BitOps.toUInt32(result, 10) + BitOps.toUInt32(rootStringBuffer[i], 6), 10);
        }

        return BitOps.toUInt32(BitOps.toUInt32(result, 10) ^ BitOps.toUInt32(checksum, 10), 10);
    }

    /**
     * Decodes with the default encoding and removes at most one trailing null character. The
     * length check keeps an empty buffer from failing.
     */
    private static String readName(byte[] rootStringBuffer) {
        String rootStringField = Encoding.getDefault().getString(rootStringBuffer);

        // Drop a trailing null character
        if (rootStringField.length() > 0 &&
                rootStringField.charAt(rootStringField.length() - 1) == '\0') {
            rootStringField = StringUtil.substring(rootStringField, 0, rootStringField.length() - 1);
        }

        return rootStringField;
    }

    /**
     * Reads a 16-bit byte length followed by that many bytes, as a single name field.
     */
    private String readNameField(BinaryReader reader) {
        byte[] rootStringBuffer = reader.readBytes(BitOps.toInt32(reader.readUInt16(), 8));
        return readName(rootStringBuffer);
    }

    /**
     * Each element is an unsigned 32-bit value read in order, so the result always has exactly
     * count elements.
     */
    private static long[] readLongs(BinaryReader reader, int count) {
        long[] unicodeRanges = new long[count];

        for (int i = 0; i < count; i++) {
            unicodeRanges[i] = reader.readUInt32();
        }

        return unicodeRanges;
    }
}
