/*
 * Resolves a drawing color for a WHIP color opcode, storing both a color int and the index it came
 * from. For opcode type 0 the first character of the opcode name picks the encoding: 'C' reads a
 * signed short index, 'c' reads one unsigned byte, and either index is looked up in the color
 * table held by the reader's context, falling back to CadColor's default color when it lies past
 * the table's end. A third name character stores a value directly with index -1, and opcode type 1
 * reads the color as one int.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.imaging.CadColor;

/**
 Contains information about a color.
**/
@CadSerializable
public class ColorAttribute extends DwfWhipAttribute
{
    /**
     * Gets the color of the attribute.
     */
    private int color;

    /**
     * Returns the resolved color, taken from the color table, from CadColor's default or read
     * directly, depending on the opcode form.
     */
    public int getColor()
    {
        return color;
    }

    private void setColor(int value)
    {
        color = value;
    }

    /**
     * Gets the color index of the attribute.
     */
    private int colorIndex;

    /**
     * Returns -1 when the color was not looked up by index; opcode type 1 sets only the color and
     * leaves the index unchanged.
     */
    public int getColorIndex()
    {
        return colorIndex;
    }

    private void setColorIndex(int value)
    {
        colorIndex = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        switch (opcodeParser.getOpcodeType())
        {
            case 0:
            {
                if (opcodeParser.getOpcodeName().charAt(0) == 'C')
                {
                    setColorIndex(whipReader.readShort());
                    // A negative short cannot index the table, so it is treated as a corrupted
                    // file rather than mapped to the default color.
                    if (getColorIndex() < 0)
                    {
                        throw new ParseException2("Corrupted file");
                    }

                    // An index at or past the table length, such as 300 against a 256-entry table,
                    // gets the default color instead of failing.
                    if (getColorIndex() < whipReader.getContext().getColorMap().getColorTable().length)
                    {
                        setColor(whipReader.getContext().getColorMap().getColorTable()[getColorIndex()]);
                    }
                    else
                    {
                        setColor(CadColor.getDefaultColor().toArgb());
                    }
                }
                else if (opcodeParser.getOpcodeName().charAt(0) == 'c')
                {
                    // Masking with 0xff gives 0 to 255, so no negative check is needed on this
                    // path.
                    setColorIndex(whipReader.readBytes(1)[0] & 0xff);
                    if (getColorIndex() < whipReader.getContext().getColorMap().getColorTable().length)
                    {
                        setColor(whipReader.getContext().getColorMap().getColorTable()[getColorIndex()]);
                    }
                    else
                    {
                        setColor(CadColor.getDefaultColor().toArgb());
                    }
                }
                else if (opcodeParser.getOpcodeName().charAt(0) == HandleParser.charFromInt(3))
                {
                    setColor(whipReader.getOffset());
                    // -1 marks a color that was not taken from the color table.
                    setColorIndex(-1);
                }
                else
                {
                    throw new ParseException2("Operate is not valid for this object");
                }
                break;
            }

            case 1:
            {
                // The color is the first element of a one-int array, with no table lookup.
                setColor(whipReader.readIntArray(1)[0]);

                opcodeParser.skip(whipReader);
                break;
            }

            default:
                throw new ParseException2("Operate is not valid for this object");
        }
        setMaterialized(true);
    }
}
