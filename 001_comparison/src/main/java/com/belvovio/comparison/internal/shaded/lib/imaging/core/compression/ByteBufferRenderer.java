/*
 * Renders a TIFF image through JPEG loaders, each of which receives the byte array held in this
 * class. It picks tile-based loaders when the image is tiled and strip-based ones otherwise. One
 * render overload drives a Renderer in a single dispatch, and the other feeds a RenderState and
 * RenderCallback for partial output. Both hand the chosen Renderable to RenderDispatch with the
 * codec's render options. The array is passed as it stands at render time, so setBuffer has to be
 * called first for the loaders to receive it.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.compression;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.codecs.TiffCodec;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.jpegloaders.JpegStripLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.jpegloaders.JpegStripPartialLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.jpegloaders.JpegTileLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.jpegloaders.JpegTilePartialLoader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.styles.StyleNode;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.filemanagement.TiffStreamReader;

public class ByteBufferRenderer extends TiffCodec {
    /**
     * Byte array forwarded to every loader that render builds; it stays null until setBuffer is
     * called.
     */
    private byte[] buffer;

    public ByteBufferRenderer(ImageSource source, int width, int height, DocumentNode filter) {
        super(source, width, height, filter);
    }

    public final byte[] getBuffer() {
        return buffer;
    }

    public final void setBuffer(byte[] value) {
        buffer = value;
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, Renderer renderer) {
        Renderable step;
        if (this.isTiled()) step = new JpegTileLoader(this, tiffReader, renderer, buffer);
        else step = new JpegStripLoader(this, tiffReader, renderer, buffer);

        // Only a loader that is also a StyleNode gets the resolution from the rendering settings;
        // any other loader is dispatched with no DPI set here.
        if (TypeUtils.isInstance(step, StyleNode.class)) {
            StyleNode styleStep = (StyleNode) step;
            styleStep.setDpi(getRenderingSettings().getResolution());
        }

        RenderDispatch.render(area.copy(), step, getRenderOptions());
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, RenderState state, RenderCallback callback) {
        Renderable step;
        // The partial loaders take the resolution as a constructor argument instead of through
        // setDpi, and the tiled one also takes the page size.
        if (this.isTiled()) step = new JpegTilePartialLoader(this, tiffReader, buffer, getPageSize(), state, callback, getRenderingSettings().getResolution());
        else step = new JpegStripPartialLoader(this, tiffReader, buffer, state, callback, getRenderingSettings().getResolution());

        RenderDispatch.render(area.copy(), step, getRenderOptions());
    }
}
