/*
 * SeekableStream that resets its position to 0 before handing out an InputStream through the base
 * implementation.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.internal.io.SeekableStream;

import java.io.Closeable;
import java.io.InputStream;

public class ResettableStream extends SeekableStream implements Closeable
{
    @Override
    public InputStream toInputStream()
    {
        setPosition(0);
        return super.toInputStream();
    }
}
