/*
 * Serializes a GIF comment extension: the introducer 0x21, the label 0xFE, then the text, encoded
 * by EncodingHelper, written as data sub-blocks by GifStreamUtils.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.text.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.BaseRenderOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;

public class CommentExtension extends BaseRenderOptions {
	
	private String text;

	public CommentExtension(String text) {
		this.text = text;
	}
	
	/**
	 * Defaults to a single space, so writeBlock still has text to encode when the no-argument
	 * constructor is used.
	 */
	public CommentExtension() {
		this.text = " ";
	}


	@Override
	public void writeBlock(BinaryWriter bw)
    {
        // A null writer fails before the introducer is written.
        if (bw == null)
        {
            throw new ArgumentNullException2("stream");
        }

        // extension introducer
        bw.writeByte((byte)33);
        // comment extension label
        bw.writeByte((byte)-2);
        GifStreamUtils.writeDataBlocks(EncodingHelper.getInstance().getBytes(this.text), bw);
    }
}
