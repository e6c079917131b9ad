/*
 * Adds one rectangle, the stored bounds, to the parent path record when addToPath runs. The bounds
 * go through Rect.fromRectangleF and RectangleConverter.fromRect before metafile.addRectangle,
 * rather than the direct RectangleF conversion that RectangleOperation uses.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class BoundsOperation extends PathElementOperation {
    /**
     * setBounds writes into this instance with cloneTo instead of replacing the reference, so a
     * null argument throws NullPointerException. getBounds returns this same object, so editing it
     * changes the rectangle that is later added.
     */
    private RectangleF bounds = new RectangleF();

    public RectangleF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectangleF value) {
        value.cloneTo(bounds);
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {
        metafile.addRectangle(parentRecord, RectangleConverter.fromRect(Rect.fromRectangleF(bounds)));
    }
}
