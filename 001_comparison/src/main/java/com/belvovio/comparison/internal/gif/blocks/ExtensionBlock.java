/*
 * Holds a generic GIF extension as a label byte and a raw payload, and writes it back out.
 * writeBlock emits the 0x21 introducer and the label, then the payload split into sub-blocks, or
 * just a zero terminator when there is no payload.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.core.shared.platform.framework.base.system.ArgumentNullException2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.BaseRenderOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;

public class ExtensionBlock extends BaseRenderOptions
{
    private byte label;
    private byte[] data;

    /**
     * Leaves label 0 and data null, so writeBlock then emits 0x21, 0x00, 0x00.
     */
    public ExtensionBlock()
    {
    }

    public ExtensionBlock(byte label, byte[] data)
    {
        this.label = label;
        this.data = data;
    }

    /**
     * Writes block to the given stream
     * @param stream The stream.
     **/
    @Override
    public void writeBlock(BinaryWriter stream)
    {
        if (stream == null)
            throw new ArgumentNullException2("stream");

        stream.writeByte((byte)0x21);
        stream.writeByte(label);

        // Null data still yields a well-formed block, because the lone 0x00 is the sub-block
        // terminator.
        if (data != null)
            GifStreamUtils.writeSubBlocks(data, stream);
        else
            stream.writeByte((byte)0x00);
    }
}
