package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.helpers.BitOps;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.MathHelper;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.StringUtil;

public class BitUtil
{
    /// <summary>
    /// This method extracts desired bits from a given UShort and converts it to byte
    /// </summary>
    /// <param name="input">a UShort integer</param>
    /// <param name="offset">Bit offset</param>
    /// <param name="length">Length of the extracted bits</param>
    /// <returns>A byte containing the extracted bits</returns>
    public static byte extractBits(int input, int offset, int length)
    {
        int size = 16;
        byte retval = 0;
        int mask = BitOps.convert(MathHelper.pow(2.0, length) - 1.0, 14);
        boolean negative = false;

        // The field must lie inside the 16 bits, otherwise an exception is thrown.
        if (offset + length > size)
        {
            throw new ArgumentValueException(StringUtil.format("incorrect arguments Offset={0}, Length = {1} in bit extraction",
                    Integer.valueOf(offset), Integer.valueOf(length)));
        }
        else if (offset + length < size)
        {
            retval = (byte) ((byte) (BitOps.widenInt(input, 8) >> size - (offset + length)) & mask);
        }
        else
        {
            retval = (byte) (BitOps.convert(input, 8) & mask);
        }

        // The highest extracted bit is the sign bit.
        if ((retval & BitOps.convert(Double.valueOf(MathHelper.pow(2.0, length - 1)), 14)) != 0x0)
        {
            negative = true;
        }

        if (!negative)
        {
            return retval;
        }
        else
        {
            // Negates within the mask to get the magnitude, then returns it negated.
            return (byte) -(byte) ((byte) (~retval + 1) & mask);
        }
    }
}
