/*
 * Record type 72 that outlines a region with a pen of a given width and height, then fills that
 * outline using an object chosen by index. parse reads a rectangle, the object index, the pen size
 * and the region's rectangles. renderRecord scales the region's outline so the pen becomes square,
 * strokes it, and scales the stroked shape back. It then saves the renderer state, selects the
 * object, fills the shape and calls restore.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class StrokedPathRecord extends BaseRecord {
    Rectangle bounds;

    int objectIndex;

    /**
     * Width and height of the pen used to stroke the path
     */
    Dimension size;

    /**
     * Metafile region.
     */
    WmfRegion shape;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        this.bounds = BinaryReader.readRectangle(reader, offset);
        offset += 16;

        offset += 4; // skipped field

        this.objectIndex = BinaryReader.readInt(reader, offset);
        offset += 4;

        this.size = BinaryReader.readDimension(reader, offset);
        offset += 8;

        this.shape = new WmfRegion();
        offset += shape.readRectangles(reader, offset);
    }

    @Override
    public int type() {
        return 72;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        double scaleX = 1.0;
        double scaleY = 1.0;
        float width;

        // The shorter pen axis is stretched so the pen is square in the scaled space. For a 4 by 2
        // pen, scaleY is 2 and the stroke width is 4; scaling y back by 1/2 leaves a band 4 wide
        // horizontally and 2 tall vertically. Equal sides take the else branch, where the scale is
        // 1.
        if (this.size.width > this.size.height) {
            scaleY = (float) this.size.width / this.size.height;
            width = this.size.width;
        } else {
            scaleX = (float) this.size.height / this.size.width;
            width = this.size.height;
        }

        PathIterator path = new Area(this.shape).getPathIterator(AffineTransform.getScaleInstance(scaleX, scaleY));
        Stroke stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        GeneralPath strokedPath = new GeneralPath(path.getWindingRule());
        // The outline of the region's area is copied into a GeneralPath that keeps its winding
        // rule, because createStrokedShape needs a Shape built from the scaled iterator.
        strokedPath.append(path, false);
        PathIterator strokedIterator =
                stroke.createStrokedShape(strokedPath).getPathIterator(AffineTransform.getScaleInstance(1 / scaleX, 1 / scaleY));
        strokedPath = new GeneralPath(strokedIterator.getWindingRule());
        strokedPath.append(strokedIterator, false);

        renderer.save();
        renderer.selectObject(this.objectIndex);
        renderer.fillShape(strokedPath);
        renderer.restore(-1);
    }
}
