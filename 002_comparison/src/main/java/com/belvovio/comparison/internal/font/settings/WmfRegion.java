/*
 * Represents a region as a list of axis-aligned rectangles plus a bounding rectangle, and exposes
 * it to Java 2D as a Shape. A region is built from rectangles given directly, from a 32-bit
 * header-and-rectangle block through readRectangles, or from a 16-bit scanline block through
 * readWmfRegion. Both readers return the number of bytes they consumed, so a caller can advance
 * its own offset. Hit tests check the bounds first and then each rectangle. Path iteration hands
 * the rectangles one by one to WmfRegionPathIterator.
 */
package com.belvovio.comparison.internal.font.settings;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class WmfRegion implements Shape, Cloneable {
    /**
     * When built from an array this is the union of all rectangles; when read from bytes it is the
     * bounds stored in the data, not recomputed.
     */
    public Rectangle bounds;
    /**
     * Pieces of the region; a point is inside when any piece contains it, so pieces may overlap.
     */
    public Rectangle[] rectangles;
    public WmfRegion self = null;

    public WmfRegion() {
    }

    /**
     * Requires a non-empty array. Bounds starts as a copy of the first rectangle, so union never
     * touches the caller's element. The array itself is kept, not copied. For (0,0,10,10) and
     * (20,5,5,5), bounds becomes (0,0,25,10).
     */
    public WmfRegion(Rectangle[] rects) {
        this.bounds = (Rectangle) rects[0].clone();
        this.rectangles = rects;
        for (int i = 1; i < rects.length; i++) {
            this.bounds = this.bounds.union(rects[i]);
        }
        self = this;
    }

    /**
     * Reads little-endian ints: the total header size, an ignored int, the rectangle count,
     * another skipped int, then the bounds as left, top, right, bottom. A positive header size
     * moves the cursor to startingOffset + size before the rectangles are read; zero or a negative
     * size keeps the 32-byte position. Each rectangle then takes 16 bytes, so size 32 with count 2
     * returns 64.
     */
    public int readRectangles(byte[] bytes, int offset) {
        int startingOffset = offset;
        int size = BinaryReader.readInt(bytes, offset);
        offset += 4;
        BinaryReader.readInt(bytes, offset);
        offset += 4;
        int count = BinaryReader.readInt(bytes, offset);
        offset += 4;
        offset += 4;
        bounds = BinaryReader.readRectangle(bytes, offset);
        offset += 16;
        if (size > 0) {
            offset = startingOffset + size;
        }
        rectangles = new Rectangle[count];
        for (int i = 0; i < count; i++) {
            rectangles[i] = BinaryReader.readRectangle(bytes, offset);
            offset += 16;
        }
        return offset - startingOffset;
    }

    /**
     * After 8 skipped bytes come the declared byte length, the scan count, a third count, and the
     * bounds as four shorts. Each scan holds its point count, its top and bottom y, that many x
     * values, and the count again.
     */
    public int readWmfRegion(byte[] bytes, int offset) throws WmfException {
        int startingOffset = offset;
        offset += 8;
        int length = BinaryReader.readUnsignedShort(bytes, offset);
        offset += 2;
        int regionsCount = BinaryReader.readUnsignedShort(bytes, offset);
        offset += 2;
        int maxPointsCount = BinaryReader.readUnsignedShort(bytes, offset) / 2;
        offset += 2;
        bounds = BinaryReader.readShortRectangle(bytes, offset);
        offset += 8;
        int result = 0;
        // check regions size
        int cumsize = offset;
        for (int r = 0; r < regionsCount; r++) {
            int pointsCount = BinaryReader.readUnsignedShort(bytes, cumsize);
            cumsize += 2;
            // An odd count cannot pair every left x with a right x.
            if ((pointsCount & 1) == 1) {
                throw new WmfException("Error reading WMF region");
            }
            result += pointsCount / 2;
            // Skips the top and bottom y (4 bytes) and pointsCount x values of 2 bytes each.
            cumsize += 4 + pointsCount + pointsCount;
            // The trailing copy of the count must equal the leading one, which catches a scan
            // whose size disagrees with its header.
            if (pointsCount != BinaryReader.readUnsignedShort(bytes, cumsize)) {
                throw new WmfException("Error reading WMF region");
            }
            cumsize += 2;
        }
        // The span measured from startingOffset, including the 8 skipped bytes, must fit in the
        // declared length.
        if ((cumsize - startingOffset) > length) {
            throw new WmfException("Error reading WMF region");
        }
        this.rectangles = new Rectangle[result];
        result = 0;
        // Every x pair in a scan becomes one rectangle spanning that scan's y range. For y1 10, y2
        // 20 and x values 0, 5, 8, 12, this gives (0,10,5,10) and (8,10,4,10).
        for (int r = 0; r < regionsCount; r++) {
            int pointsCount = BinaryReader.readUnsignedShort(bytes, offset);
            offset += 2;
            int rectsCount = pointsCount / 2;
            short y1 = BinaryReader.readShort(bytes, offset);
            offset += 2;
            short y2 = BinaryReader.readShort(bytes, offset);
            offset += 2;
            for (int i = 0; i < rectsCount; i++) {
                short x1 = BinaryReader.readShort(bytes, offset);
                offset += 2;
                short x2 = BinaryReader.readShort(bytes, offset);
                offset += 2;
                this.rectangles[result++] = new Rectangle(x1, y1, x2 - x1, y2 - y1);
            }
            // Skips the trailing count that the first pass already checked.
            offset += 2;
        }
        self = this;
        // Reports at least the declared length, so any padding inside the record is consumed too.
        return Math.max(offset - startingOffset, length);
    }

    @Override
    public Rectangle getBounds() {
        // Returns a copy so callers can't change the stored bounds.
        return (Rectangle) bounds.clone();
    }

    @Override
    public Rectangle2D getBounds2D() {
        return (Rectangle) bounds.clone();
    }

    @Override
    public boolean contains(double x, double y) {
        // A cheap rejection before scanning every rectangle.
        if (!bounds.contains(x, y))
            return false;
        for (int i = 0; i < rectangles.length; i++) {
            if (rectangles[i].contains(x, y))
                return true;
        }
        return false;
    }

    @Override
    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        if (!bounds.intersects(x, y, w, h))
            return false;
        for (int i = 0; i < rectangles.length; i++) {
            if (rectangles[i].intersects(x, y, w, h))
                return true;
        }
        return false;
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return false;
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new WmfRegionPathIterator(this, at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        // Rectangles have no curves, so flatness has no effect and both overloads build the same
        // iterator.
        return new WmfRegionPathIterator(this, at);
    }

    /**
     * A deep copy: bounds and each rectangle are copied, so changing the clone never reaches this
     * region's rectangles.
     */
    @Override
    public Object clone() {
        WmfRegion clone = null;
        try {
            clone = (WmfRegion) super.clone();
            clone.bounds = (Rectangle) bounds.clone();
            clone.rectangles = new Rectangle[clone.rectangles.length];
            for (int i = 0; i < clone.rectangles.length; i++) {
                clone.rectangles[i] = (Rectangle) this.rectangles[i].clone();
            }
        } catch (CloneNotSupportedException e) {
        }
        return clone;
    }
}
