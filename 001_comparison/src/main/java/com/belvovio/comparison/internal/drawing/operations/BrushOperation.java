/*
 * Adds an arbitrary graphics path to the parent path record. addToPath converts the stored
 * GraphicsPath to a ContentSource and passes it to metafile.addPath. The converted data is
 * disposed in a finally block whether or not the add succeeds.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PathRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.PathConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.ContentSource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class BrushOperation extends PathElementOperation {
    /**
     * Unlike the rectangle and point fields of the sibling operations, this is held by reference
     * and not copied, so later changes to the path are seen when addToPath runs.
     */
    private GraphicsPath path;

    public GraphicsPath getPath() {
        return this.path;
    }

    public void setPath(GraphicsPath value) {
        this.path = value;
    }

    @Override
    protected void addToPath(ImageBase page, PageCache pageCache, Metafile metafile, PathRecord parentRecord) {
        ContentSource data = PathConverter.fromPath(path);
        try {
            metafile.addPath(parentRecord, data);
        } finally {
            if ((data != null)) {
                data.dispose();
            }
        }
    }
}
