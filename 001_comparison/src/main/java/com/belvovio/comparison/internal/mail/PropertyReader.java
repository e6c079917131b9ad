/*
 * Extends LineReader2 to read one value from a byte source, and most of the logic is in
 * readValueBytes. The other overrides only delegate to the superclass. readValueBytes works on the
 * base class's cursor state: current, position, buffer, valueStart and overflow. It skips a
 * leading ':', spaces and one tab, then consumes bytes until a line break that is not preceded by
 * '='. If overflow is non-null after that loop, the value comes from it; otherwise it is copied
 * out of buffer.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;

class PropertyReader extends LineReader2
{
    public PropertyReader(RandomAccessSource source)
    {
        super(source);
    }

    final String getTextValue()
    {
        return readLine();
    }

    final byte[] getBytesValue()
    {
        return readBytes();
    }

    final byte getByteValue()
    {
        return current;
    }

    final byte[] readValueBytes()
    {
        // End of stream gives null, which callers can tell apart from an empty value returned as a
        // zero-length array.
        if (isEndOfStream())
        {
            return null;
        }
        // In ASCII 58 is ':', 32 a space and 9 a tab, so one colon, any run of spaces, then at
        // most one tab are skipped before the value starts.
        if ((current & 0xFF) == 58)
        {
            skip();
        }
        while ((current & 0xFF) == 32)
        {
            skip();
        }
        if ((current & 0xFF) == 9)
        {
            skip();
        }
        // valueStart and overflow are reset so the previous read cannot leak into this value.
        valueStart = position;
        overflow = null;
        // endStyle is subtracted from the value's end; it takes what readByte returns after a
        // continued break and stays non-zero only when the stream ends right there.
        int endStyle = 0;
        while (true)
        {
            // A line break right after '=' continues the value on the next line.
            if ((current & 0xFF) == 13 || (current & 0xFF) == 10)
            {
                // At position 0 there is no earlier byte, so a break there does not stop the loop
                // but is treated like a continued line.
                if (position > 0 && (char) (buffer[position - 1] & 0xFF) != '=')
                {
                    break;
                }
                endStyle = readByte();
                if (isEndOfStream())
                {
                    break;
                }
                endStyle = 0;
            }
            if (isEndOfStream())
            {
                break;
            }
            skip();
        }
        if (overflow != null)
        {
            // If the bytes left in buffer are longer than endStyle, they are appended minus that
            // trim. Otherwise the shortfall is cut from overflow: buffer length 1 and endStyle 2
            // give delta 1, so overflow shrinks by one byte if it holds at least one.
            if (position - endStyle > valueStart)
            {
                overflow.write(buffer, valueStart, position - valueStart - endStyle);
            }
            else
            {
                int delta = endStyle - (position - valueStart);
                if (delta > 0 && overflow.getLength() >= delta)
                {
                    overflow.setLength(overflow.getLength() - delta);
                }
            }
            byte[] result = overflow.toArray();
            overflow.close();
            return result;
        }
        // Without overflow the value is buffer from valueStart up to position minus endStyle,
        // copied through boxed arrays; a null buffer or negative length gives an empty array.
        if (position - endStyle >= valueStart && buffer != null)
        {
            byte[] result = new byte[position - endStyle - valueStart];
            ArrayCopier.copy(ArrayUtils.box(buffer), valueStart, ArrayUtils.box(result), 0, result.length);
            return result;
        }
        return new byte[0];
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    @Override
    protected void dispose(boolean disposing)
    {
        super.dispose(disposing);
    }

    @Override
    protected String readLine()
    {
        return super.readLine();
    }

    @Override
    protected byte[] readBytes()
    {
        return super.readBytes();
    }

    @Override
    protected int readByte()
    {
        return super.readByte();
    }

    @Override
    void skip()
    {
        super.skip();
    }

}
