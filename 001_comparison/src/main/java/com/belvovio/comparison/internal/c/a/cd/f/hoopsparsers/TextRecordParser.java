/*
 * Reads a text record shared by the encoded and plain text parsers: three control points, an
 * optional encoding byte, a length-prefixed string, and version-dependent option blocks for
 * weights and per-run font faces. Subclasses choose the record type through createObject and
 * decide through isEncodedText whether the encoding byte is present. On attach the record joins
 * the innermost context's text list before the base attach, and read turns any reader failure into
 * false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import java.util.Arrays;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.hoopsenums.TextEncoding;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.hoopsstyles.FontStyleEntry;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.hoopstext.TextRecord;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public abstract class TextRecordParser extends RecordParser
{

    final int getHeaderLength()
    {
        return 3;
    }

    final int getFloatCount()
    {
        return 12;
    }

    protected abstract boolean isEncodedText();

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        TextRecord dest = TypeUtils.as(record, TextRecord.class);
        if (dest == null)
            return false;

        if (parser.getReader() == null)
            return false;
        try
        {
            dest.setControlPoints(parser.getReader().readFloats(getHeaderLength()));

            if (isEncodedText())
            {
                int value = parser.getReader().readBytes(1)[0] & 0xFF;
                // An encoding value that TextEncoding does not define stops the read with
                // ParseException2 before any length is read.
                if (!EnumBase.isDefined(TypeUtils.typeOf(TextEncoding.class), value))
                    throw new ParseException2("Can't to define text encoding.");
                dest.setTag(value);
            }

            // Read the text length.
            dest.setDegree(parser.getReader().readBytes(1)[0] & 0xFF);

            if (parser.getVersion() > 600)
            {
                if (dest.getDegree() == 255)
                    dest.setDegree(parser.getReader().readInt());
                else if (dest.getDegree() == 254)
                    dest.setDegree(0xFFFF & (int) parser.getReader().readShort());
            }

            // Read the characters in the representation given by the encoding.
            if (dest.getTag() == 6)
                dest.setLabel(parser.getReader().readUtf32String(dest.getDegree() / 4));
            else if (dest.getTag() == 5)
                dest.setLabel(parser.getReader().readUnicodeString(dest.getDegree() / 2));
            else
                dest.setLabel(parser.getReader().readString(dest.getDegree()));

            // Option bits exist only from version 1002; older records get a count of zero, which
            // skips every block below.
            if (parser.getVersion() >= 1002)
            {
                byte value = parser.getReader().readBytes(1)[0];
                try
                {
                    dest.setCount((int) (value & 0xFF));
                }
                catch (RuntimeException ignored)
                {
                    throw new ParseException2("Can't to define text options.");
                }
            }
            else
            {
                dest.setCount(0);
            }

            if ((dest.getCount() & 0x01) != 0)
                dest.setMode(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & 0x01) != 0)
                dest.setExtra(parser.getReader().readBytes(1)[0]);

            if ((dest.getCount() & 0x01) != 0)
            {
                dest.setWeights(new float[getFloatCount()]);
                // The weights array always has 12 slots and extra gives the number of three-float
                // groups, so extra 2 fills the first six; an extra above 4 runs past the array and
                // read returns false through the catch.
                for (int i = 0; i < 3 * (int) (0xFF & dest.getExtra()); i++)
                    dest.getWeights()[i] = parser.getReader().readFloat();
            }

            if ((dest.getCount() & 0x02) != 0)
            {
                // The face count is read as an unsigned 32-bit value, and the array starts with at
                // most one slot and grows inside the loop.
                dest.setTimestamp(0xFFFFFFFFL & parser.getReader().readInt());
                dest.setSourceFaces(new FontStyleEntry[Math.min((int) dest.getTimestamp(), 1)]);
            }

            if ((dest.getCount() & 0x02) != 0)
            {
                for (int i = 0; i < (0xFFFFFFFFL & dest.getTimestamp()); i++)
                {
                    dest.setSourceFaces(ensureFaceCapacity(dest.getSourceFaces(), i, 0xFFFFFFFFL & dest.getTimestamp()));
                    if ((dest.getSourceFaces())[i] == null)
                        (dest.getSourceFaces())[i] = new FontStyleEntry();
                    FontStyleEntry fac = (dest.getSourceFaces())[i];
                    // Each face reads its flags short, then only the flagged fields: a name with
                    // an int length under 0x0001, size and units under 0x0002, spacing and units
                    // under 0x0004, rotation under 0x0020, and width scale under 0x0080 before
                    // slant under 0x0040.
                    fac.setFlags(parser.getReader().readShort());

                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0001) != 0)
                    {
                        int ual = parser.getReader().readInt();
                        fac.setName(parser.getReader().readString(ual));
                    }
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0002) != 0)
                        fac.setSize(parser.getReader().readFloat());
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0002) != 0)
                        fac.setSizeUnits(parser.getReader().readBytes(1)[0]);
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0004) != 0)
                        fac.setSpacing(parser.getReader().readFloat());
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0004) != 0)
                        fac.setSpacingUnits(parser.getReader().readBytes(1)[0]);
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0020) != 0)
                        fac.setRotation(parser.getReader().readFloat());
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0080) != 0)
                        fac.setWidthScale(parser.getReader().readFloat());
                    if (((int) (fac.getFlags() & 0xFFFF) & 0x0040) != 0)
                        fac.setSlant(parser.getReader().readFloat());
                }
            }
            return true;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    /**
     * Returns faces unchanged while index fits, otherwise a copy that doubles in length but is
     * capped at total, so for total 5 the length goes 1, 2, 4, 5; a zero-length array grows to 1.
     */
    private static FontStyleEntry[] ensureFaceCapacity(FontStyleEntry[] faces, int index, long total)
    {
        if (index < faces.length)
            return faces;
        return Arrays.copyOf(faces, (int) Math.min(total, Math.max(1L, 2L * faces.length)));
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        TextRecord dest = TypeUtils.as(record, TextRecord.class);
        if (dest == null)
            return false;

        // With no open context the text joins no list but still goes to the base attach.
        if (parser.getContextStack().size() > 0)
            parser.getContextStack().peek().getTexts().addItem(dest);
        return super.attach(parser, dest);
    }
}
