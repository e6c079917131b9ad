/*
 * Decodes a variable-length line and fill style record into a ShapeStyle. Two masks, count and
 * index, are read first and widened by escape bits in count. Most optional fields are then present
 * only when a bit is set in both masks, while the dash and gap fields depend on count alone and
 * partly on the parser's version. Attach merges the innermost context's attributes into the record
 * before the base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.utils.TypeUtils;

public class ShapeStyleParser extends RecordParser
{
    final int getIndexCount()
    {
        return 2;
    }

    final int getPairCount()
    {
        return 2;
    }

    @Override
    public Shape2 createObject()
    {
        return new ShapeStyle();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        ShapeStyle dest = TypeUtils.as(record, ShapeStyle.class);
        if (dest == null)
            return false;

        if (parser.getReader() == null)
            return false;
        try
        {
            // Count is read before index, each as one unsigned byte; both masks widen only through
            // escape bits in count, never in index.
            dest.setCount(parser.getReader().readBytes(1)[0] & 0xFF);
            dest.setIndex(parser.getReader().readBytes(1)[0] & 0xFF);

            // Bit 0x80 of count adds a byte to each mask as bits 8 to 15, count first; if that
            // byte sets 0x80 in count, bit 0x8000 then adds a 16-bit word to each as bits 16 to
            // 31.
            if ((dest.getCount() & 0x80L & 0xFFFFFFFFL) != 0L)
                dest.setCount(dest.getCount() | (parser.getReader().readBytes(1)[0] & 0xFF) << 8);
            if ((dest.getCount() & 0x80L & 0xFFFFFFFFL) != 0L)
                dest.setIndex(dest.getIndex() | (parser.getReader().readBytes(1)[0] & 0xFF) << 8);
            if ((dest.getCount() & 0x80_00L & 0xFFFFFFFFL) != 0L)
                dest.setCount(dest.getCount() | (parser.getReader().readShort() & 0xFFFF) << 16);
            if ((dest.getCount() & 0x80_00L & 0xFFFFFFFFL) != 0L)
                dest.setIndex(dest.getIndex() | (parser.getReader().readShort() & 0xFFFF) << 16);

            // A field is present only when both masks share its bit; with count 0x05 and index
            // 0x01 only 0x01 is common, so the level byte and a label of that many characters are
            // read here.
            if ((dest.getCount() & dest.getIndex() & 0x01L & 0xFFFFFFFFL) != 0L)
            {
                dest.setLevel(parser.getReader().readBytes(1)[0] & 0xFF);
                dest.setLabel(parser.getReader().readString(dest.getLevel()));
            }

            // Bit 0x02 gates two reads in a row, a float and then a flags byte; bits 0x04, 0x0100
            // and 0x010000 likewise each gate a float followed by a byte.
            if ((dest.getCount() & dest.getIndex() & 0x02L & 0xFFFFFFFFL) != 0L)
                dest.setWeight(parser.getReader().readFloat());

            if ((dest.getCount() & dest.getIndex() & 0x02L & 0xFFFFFFFFL) != 0L)
                dest.setFlags(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & dest.getIndex() & 0x04L & 0xFFFFFFFFL) != 0L)
            {
                dest.setOpacity(parser.getReader().readFloat());
                dest.setAlign(parser.getReader().readBytes(1)[0]);
            }

            if ((dest.getCount() & dest.getIndex() & 0x08L & 0xFFFFFFFFL) != 0L)
                dest.setFill(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & dest.getIndex() & 0x10L & 0xFFFFFFFFL) != 0L)
                dest.setScaleX(parser.getReader().readFloat());

            if ((dest.getCount() & dest.getIndex() & 0x20L & 0xFFFFFFFFL) != 0L)
                dest.setScaleY(parser.getReader().readFloat());

            if ((dest.getCount() & dest.getIndex() & 0x40L & 0xFFFFFFFFL) != 0L)
                dest.setSkew(parser.getReader().readFloat());

            if ((dest.getCount() & dest.getIndex() & 0x01_00L & 0xFFFFFFFFL) != 0L)
                dest.setAngle(parser.getReader().readFloat());
            if ((dest.getCount() & dest.getIndex() & 0x01_00L & 0xFFFFFFFFL) != 0L)
                dest.setLineStyle(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & dest.getIndex() & 0x02_00L & 0xFFFFFFFFL) != 0L)
                dest.setOriginX(parser.getReader().readFloat());

            if ((dest.getCount() & dest.getIndex() & 0x01_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setOriginY(parser.getReader().readFloat());
            if ((dest.getCount() & dest.getIndex() & 0x01_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setCap(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & dest.getIndex() & 0x20_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setJoin(parser.getReader().readBytes(1)[0]);

            // Bits 0x100000 and 0x400000 lie above 16 bits, so they can be set only after the
            // 0x8000 escape widened count, and they are tested on count alone.
            if ((dest.getCount() & 0x10_00_00L & 0xFFFFFFFFL) != 0L)
            {
                dest.setDashes(new int[getIndexCount()]);

                byte value = parser.getReader().readBytes(1)[0];
                // Below version 1325 the one byte goes into both dash entries; from 1325 on the
                // low nibble goes to entry 0 and the high nibble to entry 1, with 0x0F meaning -1,
                // so byte 0x3F gives -1 and 3.
                if (parser.getVersion() < 1325)
                {
                    dest.getDashes()[1] = (int) (value & 0xFF);
                    dest.getDashes()[0] = (int) (value & 0xFF);
                }
                else
                {
                    int low = ((int) (value & 0xFF)) & 0x0F;
                    dest.getDashes()[0] = low;
                    if (low == 0x0F)
                        dest.getDashes()[0] = -1;
                    int high = ((int) (value & 0xFF)) >> 4 & 0x0F;
                    dest.getDashes()[1] = high;
                    if (high == 0x0F)
                        dest.getDashes()[1] = -1;
                }
            }

            // The offset and pen under the same bit follow the dash byte only from version 1325
            // on, so older records hold just the one byte for this bit.
            if ((dest.getCount() & 0x10_00_00L & 0xFFFFFFFFL) != 0L && parser.getVersion() >= 1325)
                dest.setOffsetX(parser.getReader().readFloat());
            if ((dest.getCount() & 0x10_00_00L & 0xFFFFFFFFL) != 0L && parser.getVersion() >= 1325)
                dest.setPen(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & 0x40_00_00L & 0xFFFFFFFFL) != 0L)
            {
                // The gap byte is split into nibbles like the newer dash byte, with no version
                // test, and is followed by an offset float and a mode byte.
                dest.setGaps(new int[getPairCount()]);
                byte value = parser.getReader().readBytes(1)[0];
                int low = ((int) (value & 0xFF)) & 0x0F;
                dest.getGaps()[0] = low;
                if (low == 0x0F)
                    dest.getGaps()[0] = -1;
                int high = ((int) (value & 0xFF)) >> 4 & 0x0F;
                dest.getGaps()[1] = high;
                if (high == 0x0F)
                    dest.getGaps()[1] = -1;
            }
            if ((dest.getCount() & 0x40_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setOffsetY(parser.getReader().readFloat());
            if ((dest.getCount() & 0x40_00_00L & 0xFFFFFFFFL) != 0L)
                dest.setMode(parser.getReader().readBytes(1)[0]);
            return true;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        ShapeStyle dest = TypeUtils.as(record, ShapeStyle.class);
        if (dest == null)
            return false;

        // When no context is open the record reaches the base attach without inherited attributes.
        if (parser.getContextStack().size() > 0)
            parser.getContextStack().peek().getAttributes().apply(dest);
        return super.attach(parser, dest);
    }
}
