/*
 * Declares the drawing backend that CadFormat feeds. The lifecycle hooks, bounds hooks and flush
 * have empty defaults, so a subclass overrides only those it needs; every line, shape, path,
 * figure, image, clip and mode call is abstract and must be implemented. CadFormat calls
 * initialize during setup for every type but 1, calls finish and close around its saved states,
 * and passes drawBounds and fillBounds boxes already scaled into device space.
 */
package com.belvovio.comparison.internal.core.api.cad.foundation.metafile;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.core.api.cad.foundation.drawing.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.api.cad.foundation.imaging.Color2;
import com.belvovio.comparison.internal.core.api.cad.foundation.imaging.ImageAttributes;
import com.belvovio.comparison.internal.core.api.cad.foundation.imaging.MaterialBinding;
import com.belvovio.comparison.internal.core.api.cad.foundation.imaging.Matrix2;

abstract class ExtType {
    @ConstructorMethodFlag
    void initialize() {
    }

    /**
     * Called by CadFormat.saveState after the marker has moved to its parent.
     */
    void finish() {
    }

    /**
     * Receives a box already transformed by the marker's scale.
     */
    void drawBounds(final Box bounds) {
    }

    void fillBounds(final Box bounds) {
    }

    /**
     * Called by CadFormat.restoreState before the marker and box are popped.
     */
    void close() {
    }

    abstract void drawLine(final Box bounds, final Vector2 start, final Vector2 end);

    abstract void drawEllipse(final Box bounds, final Vector2 start, final Vector2 end);

    abstract void drawRectangle(final Box bounds);

    @ConstructorMethodFlag
    abstract void setFont(final Vector2 coord, final String fontName);

    @ConstructorMethodFlag
    abstract void drawText(final Vector2 coord, final String text);

    abstract void fillRectangle(final Box bounds);

    abstract void strokePath(final PenStyle style, final Matrix2 matrix, final MaterialBinding binding);

    /**
     * CadFormat.moveAndPrepare calls this before updating its own origin.
     */
    abstract void moveTo(final Vector2 coord);

    abstract void drawArc(final Box bounds, final Vector2 coord1, final Vector2 coord2);

    abstract void drawPolygon(final Vector2[] coords);

    abstract void drawPolyline(final Vector2[] coords);

    void flush() {
    }

    abstract void fillPolygon(final Vector2[] coords);

    abstract void drawPolyPolygon(final Vector2[][] coords);

    abstract void fillPolyPolygon(final Vector2[][] coords);

    abstract void setClip(final Box bounds);

    abstract void drawBox(final Box bounds, final Border border);

    abstract void setPixel(final Vector2 coord, final Color2 color);

    abstract void fillBox(final Box bounds);

    abstract void beginPath();

    abstract void endPath();

    abstract void strokeAndFillPath();

    @ConstructorMethodFlag
    abstract void drawImage(final Box dest, final Box source, final byte[] data);

    abstract void closeFigure();

    abstract void beginFigure();

    abstract void endFigure();

    abstract void saveState();

    @ConstructorMethodFlag
    abstract void drawBitmap(final Box bounds, final Box srcBounds, final ImageAttributes attributes, final Color2 background, final int usage, final byte[] data);

    abstract void setPolyFillMode(final int mode);

    abstract void setBkMode(final int mode);

    /**
     * Public, unlike the other members; CadFormat.prepareDraw calls it with false.
     */
    public abstract void setAntialias(final boolean toSet);
}
