/*
 * Rejects a null input, then decodes it with a new MtxDecoder, so calls never share decoder state.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.NullArgumentException;

class MtxDecompressor
{
    public static byte[] decompress(byte[] data)
    {
        if (data == null)
        {
            throw new NullArgumentException("data");
        }

        MtxDecoder decoder = new MtxDecoder();
        return decoder.decode(data);
    }
}
