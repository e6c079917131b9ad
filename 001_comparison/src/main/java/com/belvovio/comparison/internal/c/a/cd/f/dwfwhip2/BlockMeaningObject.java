/*
 * Reads a block-meaning value from a WHIP opcode in one of two forms. For opcode type 1 the read
 * text is matched against seven fixed names, each giving one bit from 1 for None to 64 for
 * Reserved2; for type 2 a 16-bit value is read and must be followed by a '}' byte. Any other type,
 * an unknown name or a missing brace raises ParseException2 before setMaterialized is reached.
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
 Contains information about block meaning.
**/
@CadSerializable
class BlockMeaningObject extends DwfWhipObject
{
    /**
     * Gets or sets the block meaning.
     */
    private int meaning;

    /**
     * The meaning stays 0 until materializeRead succeeds, as no other code here assigns it.
     */
    private void setMeaning(int value)
    {
        meaning = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        switch (opcodeParser.getOpcodeType())
        {
            case 1:
            {
                // Every name below is nine characters, padded with spaces where shorter, so the
                // returned text must match that width exactly.
                String data = whipReader.readText(40, false);
                // The first name for which StringUtils.notEqual returns false wins; for example
                // the Redline text stores 16.
                if (!StringUtils.notEqual(data, "None     "))
                {
                    setMeaning(1 /* None */);
                }
                else if (!StringUtils.notEqual(data, "Seal     "))
                {
                    setMeaning(2 /* Seal */);
                }
                else if (!StringUtils.notEqual(data, "Stamp    "))
                {
                    setMeaning(4 /* Stamp */);
                }
                else if (!StringUtils.notEqual(data, "Label    "))
                {
                    setMeaning(8 /* Label */);
                }
                else if (!StringUtils.notEqual(data, "Redline  "))
                {
                    setMeaning(16 /* Redline */);
                }
                else if (!StringUtils.notEqual(data, "Reserved1"))
                {
                    setMeaning(32 /* Reserved1 */);
                }
                else if (!StringUtils.notEqual(data, "Reserved2"))
                {
                    setMeaning(64 /* Reserved2 */);
                }
                else
                {
                    throw new ParseException2("Format error for BlockMeaning.");
                }

                // Moves past the remainder of the opcode after the name has been matched.
                opcodeParser.skip(whipReader);
                break;
            }

            case 2:
            {
                // The two bytes are converted by ByteArrayUtil.toUInt16, starting at offset 0.
                setMeaning(ByteArrayUtil.toUInt16(whipReader.readBytes(2), 0));

                // Any byte other than '}' (0x7D) here ends the parse with an error.
                byte by = (byte)(whipReader.readBytes(1)[0] & 0xff);
                if ((char)by != '}')
                {
                    throw new ParseException2("Password not correctly closed.");
                }
                break;
            }

            default:
                throw new ParseException2("Error operation code.");
        }
        setMaterialized(true);
    }
}
