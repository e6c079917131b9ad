/*
 * Adds an offset rectangle to the parent path record. addToPath converts the stored bounds with
 * RectangleConverter.fromRectangleF and passes them to metafile.addOffsetRectangle together with
 * offsetX and offsetY. Both offsets stay 0 until they are set.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class OffsetOperation extends PathElementOperation {
    /**
     * setBounds copies into this instance through cloneTo, so the caller keeps its own rectangle
     * object and a null argument throws NullPointerException.
     */
    private RectangleF bounds = new RectangleF();
    private float offsetX;
    private float offsetY;

    public RectangleF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectangleF value) {
        value.cloneTo(bounds);
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(float value) {
        this.offsetX = value;
    }

    public float getOffsetY() {

        return this.offsetY;
    }

    public void setOffsetY(float value) {

        this.offsetY = value;
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {

        metafile.addOffsetRectangle(parentRecord, RectangleConverter.fromRectangleF(bounds), this.offsetX, offsetY);
    }
}
