/*
 * Four-byte record of type 4058 holding a signed 16-bit value followed by a 16-bit flag word.
 * readBody and writeBody keep that order, and the accessors test or change single bits of the flag
 * word.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;

public class FlagsAtom extends Record2
{

    private short shortValue;
    private int flagBits;

    public FlagsAtom()
    {
        getHeader().setRecordType(4058);
        // A new record starts with only bit 0x2 set, so isFlagFour is false until
        // setFlagFour(true) is called.
        flagBits = 0x2;
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        this.shortValue = reader.readInt16();
        // The mask keeps the stored word within 0 to 65535 whatever type readUInt16 returns.
        this.flagBits = reader.readUInt16() & 0xFFFF;
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeInt16(shortValue);
        // The narrowing cast keeps the low 16 bits, which undoes the mask applied in readBody; for
        // example, 0xFFFF is written as the short -1.
        writer.writeInt16((short) flagBits);
    }

    @Override
    public int getRecordSize()
    {
        // Fixed at 4: two bytes for the short value and two for the flag word.
        return 4;
    }

    public short getShortValue()
    {
        return shortValue;
    }

    public boolean isFlagOne()
    {
        return (flagBits & 0x1) != 0;
    }

    public void setFlagOne(boolean value)
    {
        if (value)
        {
            flagBits |= 0x1;
        }
        else
        {
            flagBits &= ~0x1;
        }
    }

    public boolean isFlagEight()
    {
        return (flagBits & 0x8) != 0;
    }

    public void setFlagEight(boolean value)
    {
        if (value)
        {
            flagBits |= 0x8;
        }
        else
        {
            flagBits &= ~0x8;
        }
    }

    public boolean isFlagSixteen()
    {
        return (flagBits & 0x10) != 0;
    }

    public boolean isFlagThirtyTwo()
    {
        return (flagBits & 0x20) != 0;
    }

    public void setFlagThirtyTwo(boolean value)
    {
        if (value)
        {
            flagBits |= 0x20;
        }
        else
        {
            flagBits &= ~0x20;
        }
    }

    public boolean isFlagFour()
    {
        return (flagBits & 0x04) != 0;
    }

    /**
     * Keeps bits 0x4 and 0x2 opposite. Setting true clears 0x2 and sets 0x4, and setting false
     * does the reverse; for example, 0x03 becomes 0x05 on true, and then 0x05 becomes 0x03 on
     * false.
     */
    public void setFlagFour(boolean value)
    {
        if (value)
        {
            flagBits &= ~0x02;
            flagBits |= 0x04;
        }
        else
        {
            flagBits &= ~0x04;
            flagBits |= 0x02;
        }
    }
}
