/*
 * Holds a byte array together with an AsciiDecoder; getBytes returns the stored array reference
 * itself, so a caller that writes into it changes this object's bytes.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.AsciiDecoder;

public class BinaryData
{
    private byte[] bytes;
    private AsciiDecoder options;

    public BinaryData(byte[] bytes)
    {
        this(bytes, AsciiDecoder.defaultInstance());
        this.bytes = bytes;
    }

    public BinaryData(byte[] bytes, AsciiDecoder options)
    {
        this.bytes = bytes;
        this.options = options;
    }

    public byte[] getBytes()
    {
        return bytes;
    }
}
