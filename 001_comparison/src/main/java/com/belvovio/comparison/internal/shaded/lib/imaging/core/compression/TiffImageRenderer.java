/*
 * Renders TIFF image data through raw tile or strip loaders, picking tile loaders when isTiled
 * reports a tiled layout. The full overload sets the rendering resolution on the loader and
 * dispatches it against a Renderer. The partial overload passes a RenderState and RenderCallback
 * instead and disposes the loader afterwards. Both first derive a bounds rectangle: one tile at
 * the origin for tiled images, otherwise the requested area.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.compression;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.codecs.TiffCodec;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rawloaders.RawStripLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rawloaders.RawStripPartialLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rawloaders.RawTileLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rawloaders.RawTilePartialLoader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.rendering.ResolutionRenderable;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.filemanagement.TiffStreamReader;

public class TiffImageRenderer extends TiffCodec {
    public TiffImageRenderer(ImageSource source, int width, int height, DocumentNode filter) {
        super(source, width, height, filter);
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, Renderer renderer) {
        // For a tiled image with 256 by 256 tiles, bounds is Rect(0, 0, 256, 256) whatever area
        // was asked for; for strips it holds the same rectangle as area.
        Rect bounds = (isTiled()
                ? new Rect(0, 0, getTileWidth(), getTileHeight())
                : area).copy();

        ResolutionRenderable step;
        if (isTiled()) step = new RawTileLoader(this, tiffReader, renderer, bounds.copy());
        else step = new RawStripLoader(this, tiffReader, renderer, area.copy());

        step.setDpi(getRenderingSettings().getResolution());

        RenderDispatch.render(area.copy(), step, getRenderOptions());
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, RenderState state, RenderCallback callback) {
        Rect bounds = (isTiled()
                ? new Rect(0, 0, getTileWidth(), getTileHeight())
                : area).copy();

        RawStripPartialLoader step;
        if (isTiled()) step = new RawTilePartialLoader(this, tiffReader, state, callback, bounds.copy());
        else step = new RawStripPartialLoader(this, tiffReader, state, callback, bounds.copy());

        // Disposing in the finally block releases the loader whether dispatch completes normally
        // or throws.
        try {
            RenderDispatch.render(area.copy(), step, getRenderOptions());
        } finally {
            if (step != null) step.dispose();
        }
    }
}
