/*
 * Decodes a paragraph-style record into a TextStyle: two length-prefixed strings, a 16- or 32-bit
 * presence mask stored through setWeight, and then only the optional fields whose mask bits are
 * set. Fields are read strictly in stream order, so the order of the mask tests is part of the
 * format. Any RuntimeException from the reader becomes a false result, but a null parser throws
 * ParseException2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TextStyle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.utils.TypeUtils;

public class CellParser extends RecordParser
{
    @Override
    public Shape2 createObject()
    {
        return new TextStyle();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        TextStyle dest = TypeUtils.as(record, TextStyle.class);
        if (dest == null)
            return false;

        if (parser.getReader() == null)
            return false;
        try
        {
            // Read a font name (a length plus characters).
            int length = parser.getReader().readBytes(1)[0] & 0xFF;
            if (length == 0xFF)
                length = parser.getReader().readInt();
            dest.setFontName(parser.getReader().readString(length));

            // Read a language name (a length plus characters).
            length = parser.getReader().readBytes(1)[0] & 0xFF;
            if (length == 0xFF)
                length = parser.getReader().readInt();
            dest.setLanguage(parser.getReader().readString(length));

            // Read first word of property indirection bits.
            dest.setWeight(0xFFFF & (int) parser.getReader().readShort());
            // Bit 15 of the first word says a second word follows, which becomes the upper 16
            // bits; words 0x8001 then 0x0004 give the mask 0x00048001, selecting alignment and
            // locked.
            if ((dest.getWeight() & 0x80_00L & 0xFFFFFFFFL) != 0L)
                dest.setWeight(dest.getWeight() | (parser.getReader().readShort() & 0xFFFF) << 16);

            // Each one-byte field from 0x01 through 0x0200 is read only when its bit is set, so a
            // mask of zero reads no optional data.
            if ((dest.getWeight() & 0x01L & 0xFFFFFFFFL) != 0L)
                dest.setAlignment(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x02L & 0xFFFFFFFFL) != 0L)
                dest.setIndent(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x04L & 0xFFFFFFFFL) != 0L)
                dest.setSpacing(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x08L & 0xFFFFFFFFL) != 0L)
                dest.setTabs(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x10L & 0xFFFFFFFFL) != 0L)
                dest.setKeepNext(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x20L & 0xFFFFFFFFL) != 0L)
                dest.setKeepLines(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x40L & 0xFFFFFFFFL) != 0L)
                dest.setPageBreak(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x80L & 0xFFFFFFFFL) != 0L)
                dest.setWidow(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x01_00L & 0xFFFFFFFFL) != 0L)
                dest.setOrphan(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x02_00L & 0xFFFFFFFFL) != 0L)
                dest.setJustify(parser.getReader().readBytes(1)[0]);
            // The indent pair under 0x0800 is read before the caption under 0x0400, so the stream
            // order is not ascending by bit.
            if ((dest.getWeight() & 0x08_00L & 0xFFFFFFFFL) != 0L)
            {
                dest.setLeftIndent(parser.getReader().readFloat());
                dest.setRightIndent(parser.getReader().readFloat());
            }
            if ((dest.getWeight() & 0x04_00L & 0xFFFFFFFFL) != 0L)
            {
                // Caption length is a single unsigned byte with no 0xFF escape, so a caption holds
                // at most 255 characters, and a zero length leaves it empty.
                length = parser.getReader().readBytes(1)[0] & 0xFF;

                // An empty caption unless a length is given.
                dest.setCaption(StringUtils.Empty);

                if (length > 0)
                    dest.setCaption(parser.getReader().readString(length));
            }

            // Either of the two bits in 0x030000 triggers the single visible byte.
            if ((dest.getWeight() & 0x03_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setVisible(parser.getReader().readBytes(1)[0]);
            if ((dest.getWeight() & 0x04_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setLocked(parser.getReader().readBytes(1)[0]);

            return true;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }
}
