package com.belvovio.comparison.internal.drawing.records;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Fills the outline of a region, stroked with a pen of the given size, on a chosen layer.
 */
final class StrokedPathRecord extends MetafileRecord {
    Rectangle bounds;
    int layer;
    RegionData region;
    Dimension size;

    @Override public int getId() { return 72; }

    @Override public int getDataSize() {
        // 32 fixed bytes: a 16-byte box, region size, layer and an 8-byte size.
        return 32 + region.getSize();
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeBox(data, offset, bounds);
        offset += 16;
        ByteWriter.writeInt(data, offset, region.getSize());
        offset += 4;
        ByteWriter.writeInt(data, offset, layer);
        offset += 4;
        ByteWriter.writeBox(data, offset, size);
        offset += 8;
        offset = region.writeTo(data, offset);
        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        // Stretch the region so a square pen of the larger side gives the frame size, then scale back
        double scaleX;
        double scaleY;
        float width;
        // For a size of 4x2: scaleX is 1, scaleY is 2 and the pen is 4 wide. After scaling back by
        // 1/2 in y, the band is 4 units across x and 2 across y.
        if (size.width > size.height) {
            scaleX = 1.0;
            scaleY = (float)size.width / size.height;
            width = size.width;
        } else {
            scaleX = (float)size.height / size.width;
            scaleY = 1.0;
            width = size.height;
        }
        // Area requires region to be a Shape; the scale is applied while iterating.
        PathIterator pi1 = new Area(region).getPathIterator(AffineTransform.getScaleInstance(scaleX, scaleY));
        // Cap 0 and join 0 are BasicStroke.CAP_BUTT and JOIN_MITER.
        Stroke stroke = new BasicStroke(width, 0, 0);
        // Reuse the iterator's winding rule so the rebuilt path keeps the region's fill rule.
        GeneralPath gp1 = new GeneralPath(pi1.getWindingRule());
        gp1.append(pi1, false);
        PathIterator pi2 = stroke.createStrokedShape(gp1)
                .getPathIterator(AffineTransform.getScaleInstance(1.0 / scaleX, 1.0 / scaleY));
        GeneralPath gp2 = new GeneralPath(pi2.getWindingRule());
        gp2.append(pi2, false);
        // Same begin, layer, draw, end order as RegionFillRecord, applied to the stroked outline.
        renderer.beginRegion();
        renderer.selectLayer(layer);
        renderer.drawRegion(gp2);
        renderer.endRegion(-1);
        super.execute(renderer, metafile, firstRecordId);
    }
}
