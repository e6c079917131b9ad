/*
 * Writes rendered pixel blocks into a CachedData at a shifted position, ignoring the offset and
 * source points passed to render.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class TranslatedSink implements Renderer {

    private final CachedData source;
    private final Point2 offset = new Point2();

    public TranslatedSink(CachedData source) {
        this(source, new Point2(0, 0));
    }

    public TranslatedSink(CachedData source, Point2 offset) {
        this.source = source;
        // Copied into its own Point2, so later changes to the caller's object do not move the
        // output.
        offset.copyTo(this.offset);
    }

    /**
     * Example: area left -5 with offset x 2 gives -3, clamped to 0; width and height stay
     * unchanged.
     */
    @Override
    public void render(Rect area, int[] buffer, Point2 offset, Point2 source) {
        //translate
        final Rect translated = new Rect(
                MathUtils.max(0, area.getLeft() + this.offset.getX()),
                MathUtils.max(0, area.getTop() + this.offset.getY()),
                area.getWidth(),
                area.getHeight()
        );

        this.source.writePixels(translated, buffer);
    }
}
