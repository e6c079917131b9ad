/*
 * Declares an sBIT chunk writer whose getChunkData throws NotImplementedException, so save throws
 * before writing any bytes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

public class SignificantBitsChunk extends PngChunk
{
    @Override
    protected byte[] getChunkData()
    {
        throw new NotImplementedException();
    }
}
