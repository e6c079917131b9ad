/*
 * Renders regions of a decoded JPEG source through one of three tile renderers, chosen by the
 * concrete decoder type recorded once at construction. renderPage wraps the caller's output in a
 * Palette, builds a 24-bit RGB render state, and calls renderTile under the renderer's own lock.
 * renderTile builds a fresh renderer on every call. For the default kind it renders the rectangle
 * directly with the memory scope set through setOutputSink; for the other two kinds it dispatches
 * the rectangle through RenderDispatch. The color profile set on this object is handed to each
 * tile renderer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Bounded2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.JpegScanDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.JpegScanDecoderBase;
import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.JpegFrameReader;
import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.ProgressiveJpegScanDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScopeHolder;

public class PageRenderer implements ColorPalette, MemoryScopeHolder {
    private DocumentNode renderOptions;
    private Bounded2 colorProfile;
    private Point2 origin = new Point2();
    private JpegScanDecoderBase source;
    /**
     * 2 for a progressive decoder, 3 for a frame reader, 0 otherwise; fixed by init and read by
     * renderTile.
     */
    private int sourceKind;
    /**
     * Stays false for the frame-reader constructor, which does not set it.
     */
    private boolean transparent;
    private MemoryScope outputSink;

    public PageRenderer(JpegScanDecoder source, DocumentNode renderOptions, boolean transparent) {
        init(source, renderOptions);
        this.transparent = transparent;
    }

    public PageRenderer(ProgressiveJpegScanDecoder source, DocumentNode renderOptions, boolean transparent) {
        init(source, renderOptions);
        this.transparent = transparent;
    }

    public PageRenderer(JpegFrameReader source, DocumentNode renderOptions) {
        init(source, renderOptions);
    }

    public final void setOrigin(Point2 source) {
        // Stores a copy, so later changes to the caller's point do not move the origin.
        this.origin = source.copy();
    }

    public final Bounded2 getColorProfile() {
        return this.colorProfile;
    }

    public final void setColorProfile(Bounded2 value) {
        this.colorProfile = value;
    }

    @Override
    public final boolean hasNonYcckSource() {
        // True whenever the source's pixel buffer value is anything other than the YCCK color
        // model.
        return source.getPixelBuffer() != ColorModel2.Ycck;
    }

    @Override
    public final RenderState getColorSpace() {
        return source.getFrameInfo();
    }

    public final int getSourceKind() {
        return sourceKind;
    }

    public final RenderContext getSourceInfo() {
        return source.getScanState();
    }

    @Override
    public final MemoryScope getOutputSink() {
        return outputSink;
    }

    @Override
    public final void setOutputSink(MemoryScope value) {
        outputSink = value;
    }

    @Override
    public final void renderPage(Rectangle2 rect, Renderer output) {
        Palette palette = new Palette(output, transparent);
        RenderState pixelFormat = new RenderState();
        pixelFormat.setPixelFormat(PixelFormat.getRgb24Bpp());
        // Three bytes per RGB pixel, so a 100-pixel-wide rectangle gets a 300-byte row stride.
        pixelFormat.setRowStride(rect.getWidth() * 3);

        // Locking on this renderer makes concurrent renderPage calls on the same instance run one
        // at a time; a direct call to renderTile takes no lock.
        synchronized (this) {
            renderTile(rect.copy(), pixelFormat, palette);
        }
    }

    @Override
    public final void renderTile(Rectangle2 rect, RenderState reference, RenderCallback sink) {
        Bounded2 colors = getColorProfile();
        // Each call builds a new renderer bound to the shared source, so no renderer state carries
        // over between tiles; rectangles are copied so the callee cannot change the caller's.
        if (this.sourceKind == 2) {
            TileRenderer renderer = new TileRenderer((ProgressiveJpegScanDecoder) source, sink, reference, colors,
                    renderOptions);
            RenderDispatch.dispatch(rect.copy(), renderer, renderOptions);
        } else if (this.sourceKind == 3) {
            ColorConvertingRenderer renderer = new ColorConvertingRenderer((JpegFrameReader) source, sink, reference,
                    colors, renderOptions);
            RenderDispatch.dispatch(rect.copy(), renderer, renderOptions);
        } else {
            JpegTileRenderer renderer = new JpegTileRenderer((JpegScanDecoder) source, sink, reference, colors,
                    renderOptions);
            // Only this default path passes on the memory scope, and it renders directly instead
            // of going through RenderDispatch.
            renderer.setOutputSink(getOutputSink());
            renderer.render(rect.copy());
        }
    }

    private void init(JpegScanDecoderBase source, DocumentNode renderOptions) {
        this.source = source;
        this.renderOptions = renderOptions;

        // The progressive check comes first, so a source matching both types is treated as kind 2.
        if (TypeUtils.isInstance(source, ProgressiveJpegScanDecoder.class)) {
            this.sourceKind = 2;
        } else if (TypeUtils.isInstance(source, JpegFrameReader.class)) {
            this.sourceKind = 3;
        } else {
            this.sourceKind = 0;
        }
    }
}
