package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

/**
 * Adds one rectangle to the parent path record; bounds go through fromRectangleF directly, unlike
 * BoundsOperation, which converts through Rect first.
 */
public class RectangleOperation extends PathElementOperation {
    private RectangleF bounds = new RectangleF();

    public RectangleF getBounds() {
        return this.bounds;
    }

    /**
     * The bounds field is never replaced, and a null value throws NullPointerException.
     */
    public void setBounds(RectangleF value) {
        value.cloneTo(bounds);
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {
        metafile.addRectangle(parentRecord, RectangleConverter.fromRectangleF(bounds));
    }
}
