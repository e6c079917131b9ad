/*
 * Parses an OS/2 font table from raw bytes, reading each field in table order through one
 * BigEndianReader and keeping the values in fields; the TableWriter base also receives the raw
 * bytes. The version is read first and decides how many optional fields follow, and parsing must
 * stop exactly at the end of the data. The shown code exposes only the version and the typographic
 * descender. Setting the descender patches the stored bytes at its offset and then updates the
 * field.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.runtime.base.lang.BitOps;
import com.belvovio.comparison.internal.core.engine.runtime.base.system.LicenseException;

class Os2Table extends TableWriter {
    private int version;
    private short xAvgCharWidth;
    private int usWeightClass;
    private int usWidthClass;
    private int fsType;
    private short ySubscriptXSize;
    private short ySubscriptYSize;
    private short ySubscriptXOffset;
    private short ySubscriptYOffset;
    private short ySuperscriptXSize;
    private short ySuperscriptYSize;
    private short ySuperscriptXOffset;
    private short ySuperscriptYOffset;
    private short yStrikeoutSize;
    private short yStrikeoutPosition;
    private short sFamilyClass;
    private byte[] panose;
    private long ulUnicodeRange1;
    private long ulUnicodeRange2;
    private long ulUnicodeRange3;
    private long ulUnicodeRange4;
    private byte[] achVendId;
    private int fsSelection;
    private int usFirstCharIndex;
    private int usLastCharIndex;
    private short sTypoAscender;
    private short sTypoDescender;
    private short sTypoLineGap;
    private int usWinAscent;
    private int usWinDescent;
    private long ulCodePageRange1;
    private long ulCodePageRange2;
    private short sxHeight;
    private short sCapHeight;
    private int usDefaultChar;
    private int usBreakChar;
    private int usMaxContext;

    public final int getVersion() {
        return version;
    }

    public final short getTypoDescender() {
        return sTypoDescender;
    }

    public final void setTypoDescender(short value) {
        // Offset 70 is where the constructor reads sTypoDescender. The 2-byte fields from version
        // through sFamilyClass fill bytes 0-31, panose fills 32-41, the four ranges fill 42-57 and
        // the vendor ID fills 58-61; four more 2-byte fields then put sTypoAscender at 68 and
        // sTypoDescender at 70.
        writeShort(70, value);
        this.sTypoDescender = value;
    }

    public Os2Table(byte[] rawData) {

        super("OS/2", rawData);

        BigEndianReader reader = new BigEndianReader(rawData);
        version = reader.readUInt16();
        xAvgCharWidth = reader.readInt16();
        usWeightClass = reader.readUInt16();
        usWidthClass = reader.readUInt16();
        fsType = reader.readUInt16();
        ySubscriptXSize = reader.readInt16();
        ySubscriptYSize = reader.readInt16();
        ySubscriptXOffset = reader.readInt16();
        ySubscriptYOffset = reader.readInt16();
        ySuperscriptXSize = reader.readInt16();
        ySuperscriptYSize = reader.readInt16();
        ySuperscriptXOffset = reader.readInt16();
        ySuperscriptYOffset = reader.readInt16();
        yStrikeoutSize = reader.readInt16();
        yStrikeoutPosition = reader.readInt16();
        sFamilyClass = reader.readInt16();
        // Panose and the vendor ID are copied byte by byte into new arrays of fixed size 10 and 4.
        panose = new byte[10];
        for (int i = 0; i < panose.length; i++)
            panose[i] = reader.readByte();
        ulUnicodeRange1 = reader.readUInt32();
        ulUnicodeRange2 = reader.readUInt32();
        ulUnicodeRange3 = reader.readUInt32();
        ulUnicodeRange4 = reader.readUInt32();
        achVendId = new byte[4];
        for (int i = 0; i < achVendId.length; i++)
            achVendId[i] = reader.readByte();
        fsSelection = reader.readUInt16();
        usFirstCharIndex = reader.readUInt16();
        usLastCharIndex = reader.readUInt16();
        sTypoAscender = reader.readInt16();
        sTypoDescender = reader.readInt16();
        sTypoLineGap = reader.readInt16();
        usWinAscent = reader.readUInt16();
        usWinDescent = reader.readUInt16();
        // Version 0 ends after usWinDescent at 78 bytes. Version 1 adds the two code page ranges
        // for 86 bytes, and version 2 and above add five 2-byte fields for 96. Version 5 adds the
        // two optical point size fields for 100.
        if ((BitOps.truncateTo(getVersion(), 8)) > 0) {
            // Each nested test compares the version, after BitOps.truncateTo, with a higher
            // threshold, so a newer version reads every field of the older versions before its
            // own.
            ulCodePageRange1 = reader.readUInt32();
            ulCodePageRange2 = reader.readUInt32();
            if ((BitOps.truncateTo(getVersion(), 8)) > 1) {
                sxHeight = reader.readInt16();
                sCapHeight = reader.readInt16();
                usDefaultChar = reader.readUInt16();
                usBreakChar = reader.readUInt16();
                usMaxContext = reader.readUInt16();
                if ((BitOps.truncateTo(getVersion(), 8)) > 4) {
                    // These two values are read only to move the cursor past them; they are not
                    // kept.
                    reader.readUInt16();
                    reader.readUInt16();
                }
            }
        }

        // Catches trailing bytes: a table longer than its version implies throws LicenseException,
        // while a table that is too short fails earlier inside the reader with an array index
        // exception.
        if (reader.getPosition() != rawData.length) {
            throw new LicenseException("Incorrect length of 'OS/2' table");
        }
    }
}
