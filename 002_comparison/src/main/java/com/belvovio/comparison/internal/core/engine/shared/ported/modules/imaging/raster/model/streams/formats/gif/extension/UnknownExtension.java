/*
 * Writes a GIF extension block kept only as a raw label plus payload: the introducer byte 33, the
 * stored label, then the payload through GifStreamHelper.writeSubBlocks. The no-argument
 * constructor leaves label 0 and data null.
 */
package com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.extension;

import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifBlockBase;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifStreamHelper;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.io.InputOutputStream;

public class UnknownExtension extends GifBlockBase {
    /**
     * The extension label.
     */
    private byte label;
    /**
     * Raw payload bytes written as sub-blocks; may be null.
     */
    private byte[] data;

    public UnknownExtension() {
    }

    public UnknownExtension(byte tagId, byte[] data) {
        this.label = tagId;
        this.data = data;
    }

    @Override
    public void write(InputOutputStream s) {
        if (s == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        s.writeByte((byte) 33);
        s.writeByte(this.label);
        // With no payload, only the zero block terminator follows the label, so the extension is
        // still closed.
        if (data != null)
            GifStreamHelper.writeSubBlocks(this.data, s);
        else
            s.writeByte((byte) 0);
    }
}
