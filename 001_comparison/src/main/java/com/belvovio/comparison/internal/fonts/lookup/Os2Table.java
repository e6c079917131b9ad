/*
 * Parses an OS/2-style metrics table field by field, with the version deciding how far to read.
 * Version 0 stops after usWinDescent, version 1 adds the two code page ranges, and version 2 or
 * higher also reads the last five fields. Fields that are not read keep their defaults of 0 or
 * null. getStyle turns fsSelection bits into a style mask.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;

public class Os2Table {
    public Os2Table(FontDataReader reader) {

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
        // panose and achVendId are kept as raw byte arrays of 10 and 4 bytes.
        panose = reader.readBytes(10);
        ulUnicodeRange1 = reader.readUInt32();
        ulUnicodeRange2 = reader.readUInt32();
        ulUnicodeRange3 = reader.readUInt32();
        ulUnicodeRange4 = reader.readUInt32();
        achVendId = reader.readBytes(4);
        fsSelection = reader.readUInt16();
        fsFirstCharIndex = reader.readUInt16();
        fsLastCharIndex = reader.readUInt16();
        sTypoAscender = reader.readInt16();
        sTypoDescender = reader.readInt16();
        sTypoLineGap = reader.readInt16();
        usWinAscent = reader.readUInt16();
        usWinDescent = reader.readUInt16();

        // The cast and mask turn the version into 0 to 65535, so only version 0 returns here.
        if (((short) (version) & 0xFFFF) <= 0)
            return;

        ulCodePageRange1 = reader.readUInt32();
        ulCodePageRange2 = reader.readUInt32();

        // Version 0 has already returned, so only version 1 stops here; sxHeight and the fields
        // after it stay 0.
        if (((short) (version) & 0xFFFF) <= 1)
            return;

        sxHeight = reader.readInt16();
        sCapHeight = reader.readInt16();
        usDefaultChar = reader.readUInt16();
        usBreakChar = reader.readUInt16();
        usMaxContext = reader.readUInt16();
    }

    public int version;

    public short xAvgCharWidth;

    public int usWeightClass;

    public int usWidthClass;

    public int fsType;

    public short ySubscriptXSize;

    public short ySubscriptYSize;

    public short ySubscriptXOffset;

    public short ySubscriptYOffset;

    public short ySuperscriptXSize;

    public short ySuperscriptYSize;

    public short ySuperscriptXOffset;

    public short ySuperscriptYOffset;

    public short yStrikeoutSize;

    public short yStrikeoutPosition;

    public short sFamilyClass;

    public byte[] panose;

    public long ulUnicodeRange1;

    public long ulUnicodeRange2;

    public long ulUnicodeRange3;

    public long ulUnicodeRange4;

    public byte[] achVendId;

    public int fsSelection;

    public int fsFirstCharIndex;

    public int fsLastCharIndex;

    public short sTypoAscender;

    public short sTypoDescender;

    public short sTypoLineGap;

    public int usWinAscent;

    public int usWinDescent;

    public long ulCodePageRange1;

    public long ulCodePageRange2;

    public short sxHeight;

    public short sCapHeight;

    public int usDefaultChar;

    public int usBreakChar;

    public int usMaxContext;

    // fsSelection bits: italic, underscore, strikeout, bold
    public int getStyle() {
        // fsSelection 0x21 (italic and bold) gives 2 | 1 = 3, and 0x12 (underscore and strikeout)
        // gives 4 | 8 = 12; other bits are ignored.
        return 0
                | ((((int) (fsSelection) & 0xFFFF) & 0x01) != 0 ? 2 : 0)
                | ((((int) (fsSelection) & 0xFFFF) & 0x02) != 0 ? 4 : 0)
                | ((((int) (fsSelection) & 0xFFFF) & 0x10) != 0 ? 8 : 0)
                | ((((int) (fsSelection) & 0xFFFF) & 0x20) != 0 ? 1 : 0);
    }
}
