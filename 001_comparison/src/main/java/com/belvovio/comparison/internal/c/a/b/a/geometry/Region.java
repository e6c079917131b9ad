/*
 * Wraps a java.awt.geom.Area, read back from the superclass's native shape, as a mutable region
 * that rectangles, another region or a matrix reshape in place. Constructors turn integer or float
 * rectangles into an Area through toArea, while the no-argument form starts from a clone of the
 * shared Infinite region. Operations such as intersectWith, excludeRectangle, translate and
 * transform2 change this region's own Area, so copy is the way to keep an untouched version.
 * Infinity is judged from the geometry itself: a single closed rectangle whose width or height
 * reaches the Infinite bounds.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.geometry.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.geometry.drawing2d.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.RegionConverter;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

public final class Region extends ByteStreamWrapper {
    // Bounds that stand for an unbounded region.
    public static Region Infinite = new Region(new IntRectangle(-4194304, -4194304, 8388608, 8388608));
    private RegionConverter converter = null;

    public enum RegionType {
        RegionTypeEmpty,
        RegionTypeRect,
        RegionTypeRectF,
        RegionTypePath
    }

    /**
     * Checks emptiness first, then rectangularity, otherwise path; RegionTypeRect is never
     * returned here.
     */
    private RegionType getRegionType() {
        Area area = (Area) getNativeShape();
        if (area.isEmpty()) {
            return RegionType.RegionTypeEmpty;
        }
        if (area.isRectangular()) {
            return RegionType.RegionTypeRectF;
        }
        return RegionType.RegionTypePath;
    }

    Area getArea() {
        return (Area) getNativeShape();
    }

    public Region() {
        // Clones Infinite's Area so later in-place edits of this region leave the shared Infinite
        // untouched.
        this((Area) Infinite.getArea().clone());
    }

    private Region(Area area) {
        super(area);
    }

    public Region(IntRectangle rect) {
        this(toArea(rect));
    }

    public Region(FloatRectangle rect) {
        this(toArea(rect));
    }

    /**
     * Builds a new Area from an IntRectangle, FloatRectangle or GraphicsPath shape; any other type
     * yields null, and null input throws.
     */
    private static Area toArea(Object r) {
        if (r == null) {
            throw new ArgumentNullException2("Argument 'r' cannot be null");
        }
        if (r instanceof IntRectangle) {
            return new Area(((IntRectangle) r).getRectangle());
        }
        if (r instanceof FloatRectangle) {
            return new Area(((FloatRectangle) r).getRectangle());
        }
        if (r instanceof GraphicsPath) {
            return new Area(((GraphicsPath) r).getShape());
        }
        return null;
    }

    public void intersectWith(Region region) {
        if (region == null) {
            throw new ArgumentNullException2("region");
        }
        // Intersects in place: only this region's Area changes, while the argument's Area stays as
        // it was.
        getArea().intersect(region.getArea());
    }

    public void excludeRectangle(FloatRectangle rect) {
        // Subtracts the rectangle from this region in place; a null rect fails when getRectangle
        // is called on it.
        getArea().subtract(new Area(rect.getRectangle()));
    }

    public FloatRectangle getBoundsFor(DocumentStyles graphics) {
        if (graphics == null) {
            throw new ArgumentNullException2("graphics");
        }
        // The graphics argument is only checked for null; the result is the Area's bounding box
        // alone.
        return new FloatRectangle(getArea().getBounds2D());
    }

    public void translate(int dx, int dy) {
        translate((float) dx, (float) dy);
    }

    public void translate(float dx, float dy) {
        // An infinite region is left where it is, so translating it does nothing.
        if (isInfinite()) {
            return;
        }
        getArea().transform(AffineTransform.getTranslateInstance(dx, dy));
    }

    /**
     * Counts every segment the path iterator yields, closing segments included; isInfinite depends
     * on this count being exactly five.
     */
    public int getSegmentCount() {
        int num = 0;
        PathIterator pathIterator = getPathIterator(null);
        if (pathIterator != null) {
            while (!pathIterator.isDone()) {
                pathIterator.next();
                num++;
            }
        }
        return num;
    }

    private static boolean isExceedingInfiniteSize(FloatRectangle p0) {
        Rectangle bounds = Infinite.getArea().getBounds();
        // Either dimension suffices: a 10 x 8388608 rectangle counts as infinite because its
        // height reaches the Infinite height.
        return p0.getWidth() >= ((float) bounds.width) || p0.getHeight() >= ((float) bounds.height);
    }

    private static boolean isInfiniteSize(FloatRectangle p0) {
        return isExceedingInfiniteSize(p0);
    }

    // A region counts as infinite when it is a single closed rectangle at least as large as the infinite bounds.
    private boolean isInfinite() {
        RegionType regionType = getRegionType();
        switch (regionType) {
            case RegionTypePath:
                // The five-segment gate means a region of two separate rectangles, with more
                // segments, is never treated as infinite.
                if (getSegmentCount() == 5) {
                    return isInfiniteSize(new FloatRectangle(getBounds2D()));
                }
                break;
            case RegionTypeRectF:
                if (getSegmentCount() == 5) {
                    return isInfiniteSize(new FloatRectangle(getBounds2D()));
                }
                break;
            case RegionTypeEmpty:
                // An empty Area has zero-size bounds, and 0 is below 8388608, so this case returns
                // false.
                return isInfiniteSize(new FloatRectangle(getBounds2D()));
        }
        return false;
    }

    public boolean isInfiniteFor(DocumentStyles graphics) {
        if (graphics == null) {
            // The argument only guards against null; the answer comes from isInfinite.
            throw new ArgumentNullException2("Value of 'g' cannot be null");
        }
        return isInfinite();
    }

    public void transform2(Matrix matrix) {
        if (matrix == null) {
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        }
        // Area.equals compares geometry, so only a region exactly equal to Infinite skips the
        // transform, unlike translate's size-based check.
        if (getArea().equals(Infinite.getArea())) {
            return;
        }
        getArea().transform(matrix.toAffineTransform());
    }

    public Region copy() {
        // Clones the Area so the copy and this region can change independently.
        return new Region((Area) getArea().clone());
    }
}
