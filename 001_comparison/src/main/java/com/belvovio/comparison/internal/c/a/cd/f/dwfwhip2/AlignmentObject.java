/*
 * Reads a text-alignment setting from a WHIP opcode into one int, accepting either a named form or
 * a two-byte binary form. materializeRead lets the base class read first, then chooses by opcode
 * type: type 1 matches the read text against fixed alignment names and stores a distinct power of
 * two from 1 to 1024, and type 2 stores a 16-bit number that must be followed by a '}' byte. Any
 * other opcode type, an unknown name or a missing brace raises ParseException2, so the object is
 * marked materialized only after a successful read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 Contains information about a text alignment.
**/
@CadSerializable
class AlignmentObject extends DwfWhipObject
{
    /**
     * Gets or sets the alignment.
     */
    private int alignment;

    /**
     * Only materializeRead calls this setter, so the alignment stays 0 until a read succeeds.
     */
    private void setAlignment(int value)
    {
        alignment = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        switch (opcodeParser.getOpcodeType())
        {
            case 1:
            {
                // The names below carry trailing spaces of differing lengths, so a match depends
                // on the exact text readText returns, spaces included.
                String data = whipReader.readText(40, false);
                // A branch is taken where StringUtils.notEqual returns false, and the first such
                // name wins; for example the AlignTop text stores 4 and the AlignBottomRight text
                // stores 512.
                if (!StringUtils.notEqual(data, "AlignCenter      "))
                {
                    setAlignment(1 /* AlignCenter */);
                }
                else if (!StringUtils.notEqual(data, "AlignTitleBlock "))
                {
                    setAlignment(2 /* AlignTitleBlock */);
                }
                else if (!StringUtils.notEqual(data, "AlignTop         "))
                {
                    setAlignment(4 /* AlignTop */);
                }
                else if (!StringUtils.notEqual(data, "AlignBottom      "))
                {
                    setAlignment(8 /* AlignBottom */);
                }
                else if (!StringUtils.notEqual(data, "AlignLeft        "))
                {
                    setAlignment(16 /* AlignLeft */);
                }
                else if (!StringUtils.notEqual(data, "AlignRight       "))
                {
                    setAlignment(32 /* AlignRight */);
                }
                else if (!StringUtils.notEqual(data, "AlignTopLeft    "))
                {
                    setAlignment(64 /* AlignTopLeft */);
                }
                else if (!StringUtils.notEqual(data, "AlignTopRight   "))
                {
                    setAlignment(128 /* AlignTopRight */);
                }
                else if (!StringUtils.notEqual(data, "AlignBottomLeft "))
                {
                    setAlignment(256 /* AlignBottomLeft */);
                }
                else if (!StringUtils.notEqual(data, "AlignBottomRight"))
                {
                    setAlignment(512 /* AlignBottomRight */);
                }
                else if (!StringUtils.notEqual(data, "AlignNone        "))
                {
                    setAlignment(1024 /* AlignNone */);
                }
                else
                {
                    // Unknown text ends the parse instead of leaving the alignment at its default.
                    throw new ParseException2("Format error for Encryption.");
                }

                // Lets the opcode parser move past what remains of this opcode once the name has
                // been read.
                opcodeParser.skip(whipReader);
                break;
            }

            // Binary form: a 16-bit alignment value comes first, then a one-byte terminator.
            case 2:
            {
                // The two bytes are converted by ByteArrayUtil.toUInt16, starting at offset 0.
                setAlignment(ByteArrayUtil.toUInt16(whipReader.readBytes(2), 0));

                // The byte must equal '}' (0x7D); any other byte, including those at 0x80 or
                // above, fails the check.
                byte by = (byte)(whipReader.readBytes(1)[0] & 0xff);
                if ((char)by != '}')
                {
                    throw new ParseException2("Password not correctly closed.");
                }
                break;
            }

            default:
                // Only opcode types 1 and 2 carry an alignment here.
                throw new ParseException2("Error operation code.");
        }
        setMaterialized(true);
    }
}
