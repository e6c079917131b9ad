/*
 * Renders an image from one of three source kinds (tiled, striped or frame-based). The constructor
 * records the source and sets a mode from its runtime type, and renderTo turns that mode into the
 * matching painter. Tiled and striped painters run through PaintDispatcher, while the frame
 * painter paints the area directly. configure must be called before rendering: render reads the
 * page format's bits per pixel, and every painter receives the configured context and bitmap. The
 * target section is set separately and is passed as it stands, null if never set.
 */
package com.belvovio.comparison.internal.rendering;

import com.belvovio.comparison.internal.core.graphics.imaging.engine.BitOps.Iterables;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.EncodedImage;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Point;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Rectangle;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.BaseRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.CellRange;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.GeometrySection;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.PaintDispatcher;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.ScanlineFormat;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.painters.FramePainter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.painters.StripedPainter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.painters.TiledPainter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.ImageRenderer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelCallback;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelSink;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.scanlines.ImageSource;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.scanlines.StripedSource;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.scanlines.TiledSource;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.sources.FrameSource;

import java.awt.image.BufferedImage;

public class TileRenderer implements ImageRenderer {
    private BaseRecord pageFormat;
    private EncodedImage context;
    private BufferedImage bitmap;


    /**
     * All three constructors delegate to setSource, so the mode always matches the source passed
     * in.
     */
    public TileRenderer(FrameSource source, CellRange options) {
        this.setSource(source, options);
    }

    public TileRenderer(TiledSource source, CellRange options) {
        this.setSource(source, options);
    }

    public TileRenderer(StripedSource source, CellRange options) {
        this.setSource(source, options);
    }

    private ImageSource source;
    private CellRange options;
    private Point buffer = new Point();
    private GeometrySection target;
    /**
     * Mode 2 means tiled, 3 means striped, and 0 means any other source, which is painted as a
     * FrameSource.
     */
    private int mode;

    public final GeometrySection getTarget() {
        return this.target;
    }

    public final void setTarget(GeometrySection target) {
        this.target = target;
    }

    /**
     * Bitmap output is reported for every source type except 5. PageRenderer uses this flag to
     * choose the direct scanline copy.
     */
    @Override
    public final boolean hasBitmapOutput() {
        return this.source.getSourceType() != 5;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Wraps the sink so that painter callbacks become sink writes, building a scanline format from
     * the configured page format.
     */
    @Override
    public void render(Rectangle area, PixelSink sink) {
        TileCallbackAdapter adapter = new TileCallbackAdapter(sink);
        ScanlineFormat format = new ScanlineFormat();
        format.setPixelFormat(this.pageFormat);
        // The stride is the area width times the page format's bits per pixel, so a width of 50 at
        // 32 bits gives 1600.
        format.setStride(area.getWidth() * this.pageFormat.getBitsPerPixel());
        this.renderTo(area.copy(), format, adapter);
    }


    @Override
    public void renderTo(Rectangle area, ScanlineFormat format, PixelCallback callback) {
        // The target is read once and handed to whichever painter is built below.
        GeometrySection target = this.getTarget();
        if (this.getMode() == 2) {
            TiledPainter painter = new TiledPainter((TiledSource) this.source, callback, format, target, this.options, this.context, this.bitmap);
            PaintDispatcher.run(area.copy(), painter);
        } else if (this.getMode() == 3) {
            StripedPainter painter = new StripedPainter((StripedSource) this.source, callback, format, target, this.options, this.context, this.bitmap);
            PaintDispatcher.run(area.copy(), painter);
        } else {
            new FramePainter((FrameSource) this.source, callback, format, target, this.options, this.context, this.bitmap).paint(area.copy());
        }
    }

    /**
     * Tiled is tested before striped, so a source matching both would get mode 2.
     */
    private void setSource(ImageSource source, CellRange options) {
        this.source = source;
        this.options = options;
        if (Iterables.is(source, TiledSource.class)) {
            this.mode = 2;
        } else if (Iterables.is(source, StripedSource.class)) {
            this.mode = 3;
        } else {
            this.mode = 0;
        }

    }

    /**
     * Stores the page format, encoding context and bitmap that render and renderTo pass on to
     * every painter. The fields keep these values until configure is called again.
     */
    public void configure(BaseRecord pageFormat, EncodedImage context, BufferedImage bitmap) {
        this.pageFormat = pageFormat;
        this.context = context;
        this.bitmap = bitmap;
    }
}
