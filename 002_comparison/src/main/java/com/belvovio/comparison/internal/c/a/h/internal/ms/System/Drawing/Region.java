package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.GraphicsPath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.RegionData;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

/**
 * Represents the interior of a graphics shape
 */
public final class Region extends BasicShape
{
    /**
     * getRegionType never returns RegionTypeRect; rectangular areas report RegionTypeRectF.
     */
    public enum RegionType
    {
    	
        /**
         * An empty region
         */
        RegionTypeEmpty,
        /**
         * A rectangular region specified by integral coordinates
         */
        RegionTypeRect,
        /**
         * A rectangular region specified by floating-point coordinates
         */
        RegionTypeRectF,
        /**
         * A non-rectangular region defined by a path
         */
        RegionTypePath
    }
    
    private RegionType getRegionType()
    {
    	Area area = getArea();
    	// The empty check comes first, so an empty area is never classed as rectangular.
    	if (area.isEmpty())
    	{
    		return RegionType.RegionTypeEmpty;
    	}
    	else if (area.isRectangular())
    	{
    		return RegionType.RegionTypeRectF;
    	}
    	else
    	{
    		return RegionType.RegionTypePath;
    	}
    }
    
    Area getArea()
    {
    	// The cast holds because every constructor and makeInfinite in this class pass an Area.
    	return (Area) getShape();
    }
    /**
     * Specifies an infinite portion of the drawing surface.
     */
    public static Region InfiniteRegion = new Region(new Rectangle(-4194304, -4194304, 8388608, 8388608));

    private RegionData regionData = null;

    /**
     * Initializes a new instance of the {@link Region} class.
     * The new Region is infinite.
     */
    public Region() {
        // Clones so the new region never shares the static Area; it spans -4194304 to 4194304 on
        // each axis.
        this((Area) InfiniteRegion.getArea().clone());
    }

    private Region(Area nativeObject) {
    	super(nativeObject);
    }

    /**
     * Initializes a new instance of the {@link Region} class from the specified existing GraphicsPath.
     * @param path The GraphicsPath from which to initialize the region.
     */
    public Region(GraphicsPath path) {
    	this(toArea(path));     
    }
    
    /**
     * Initializes a new instance of the {@link Region} class from the specified Rectangle.
     * @param rect The Rectangle structure from which to initialize the new Region.
     */
    public Region(Rectangle rect) {
        this(toArea(rect));     
    }

   /**
     * Initializes a new instance of the {@link Region} class from the specified RectangleF.
     * @param rect The RectangleF structure from which to initialize the new Region.
     */
    public Region(RectangleF rect) {
        this(toArea(rect));
    }
    
    
    private static Area toArea(Object value) {
        // Only Rectangle, RectangleF and GraphicsPath are converted; any other type returns null.
        if (value == null) throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException("Argument 'r' cannot be null");
        if (value instanceof Rectangle) {
            // new Area copies the geometry, so later changes to rect do not affect the region.
            return new Area(((Rectangle)value).getNativeObject());
        }
        if (value instanceof RectangleF) {
            return new Area(((RectangleF)value).getNativeObject());
        }
        if (value instanceof GraphicsPath) {
            return new Area(((GraphicsPath)value).getNativeObject());
        }
        return null;
    }
    
    
    
    /**
     * Updates this Region to the union of itself and the region specified by the specified GraphicsPath.
     * @param path The GraphicsPath to union with this Region.
     */
    public void union( GraphicsPath path) {
        if (path == null) {
        	throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException("path");
        }
        
        getArea().add(new Area(path.getNativeObject()));
    }
    
    /**
     * Updates this Region to the union of itself and the rectangular region specified by the specified Rectangle structure.
     * @param rect The Rectangle structure to add to the Region.
     */
    public void union( Rectangle rect) {
    	// A null rect throws from getNativeObject rather than ArgumentNullException.
    	getArea().add(new Area(rect.getNativeObject()));
    }
    
    /**
     * Updates this Region to the intersection of itself with the specified Region.
     * @param region The Region to intersect with this Region.
     */
    public void intersect( Region region) {
        if (region == null) throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException("region");
        // Changes this area in place; region itself is left unchanged.
        getArea().intersect(region.getArea());
    }
    
    /**
     * Updates this Region to the portion of itself that does not intersect with the specified Rectangle structure.
     * @param rect The Rectangle structure to exclude from the Region.
     */
    public void exclude(RectangleF rect) {
        getArea().subtract(new Area(rect.getNativeObject()));
    }
    
    /**
     * Gets a RectangleF structure that represents a rectangle that bounds this Region on the drawing surface of a Graphics.
     * @param graphics The Graphics that specifies a drawing surface.
     * @return The bounds of this Region
     */
    public RectangleF getBounds(Graphics graphics) {
        if (graphics == null) throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException("graphics");
        
        // The bounds come from the area alone; graphics only has to be non-null.
        return new RectangleF(getArea().getBounds2D());
    }
    
    /**
     * Offsets the coordinates of this Region by the specified amounts.
     * @param dx The amount by which to offset the x-coordinate.
     * @param dy The amount by which to offset the y-coordinate.
     */
    public void translate(int dx, int dy) {
    	translate((float)dx, (float)dy);
    }
    
    public void translate(float dx, float dy) {
    	// A region judged infinite is left unmoved, so its edges stay at the infinite bounds.
    	if (checkInfinite())
    	{
    		return;
    	}
    	getArea().transform(AffineTransform.getTranslateInstance(dx, dy));
    	
    }

    /**
     * Determines if the specified point is contained within this Region.
     * @param x The x-coordinate of the point to be tested.
     * @param y The y-coordinate of the point to be tested.
     * @return TRUE if the point is contained by this Region; otherwise, FALSE.
     */
    public boolean isVisible(float x, float y)
    {
    	return getArea().contains(x,y);
    }
    public int getPathCount() {
        int count = 0;
    	// Counts every segment the iterator yields, closing segments included; checkInfinite tests
    	// only a count of 5 for the path and rectangle cases.
    	PathIterator pathIterator = getPathIterator(null);
        if(pathIterator != null) {
            while(!pathIterator.isDone()) {
            	pathIterator.next();
                ++count;
            }
        }
        return count;
    }
    private static boolean isLargerThanInfinite(RectangleF rect)
    {
    	java.awt.Rectangle bounds = InfiniteRegion.getArea().getBounds();
    	// Either side at least as large as the infinite side of 8388608 counts; position is
    	// ignored.
    	return rect.getWidth() >= bounds.width	|| rect.getHeight() >= bounds.height;
    } 
    private static boolean isInfiniteBounds(RectangleF rect)
    {
    	return isLargerThanInfinite(rect);
    }
    
    private boolean checkInfinite()
    {
    	RegionType type = getRegionType();
    	boolean isInfinite = false;
    	switch(type) {
        case RegionTypeRectF:
            // Only a 5-segment shape is compared with the infinite size; empty regions are
            // compared without a count test.
            if (getPathCount() != 5) break;
                
            isInfinite = isInfiniteBounds(new RectangleF(getBounds2D()));
            break;
        case RegionTypePath:
            if (getPathCount() != 5) break;
            if (isInfiniteBounds(new RectangleF(getBounds2D())))
            {
                isInfinite = true;
            }
            break;
        case RegionTypeEmpty:
            if (isInfiniteBounds(new RectangleF(getBounds2D())))
            {
                isInfinite = true;
            }
            break;
    	}
    	return isInfinite;
    }
    
    /**
     * Tests whether this Region has an infinite interior area.
     * @param g Graphics that specifies a graphics context.
     * @return TRUE if this Region has an infinite interior; otherwise, FALSE.
     */
    public boolean isInfinite(Graphics g)
    {
    	if (g == null)
    	{
    		// g only has to be non-null; the test itself does not use it.
    		throw new ArgumentNullException("Value of 'g' cannot be null");
    	}
    	return checkInfinite();
    }
    
    /**
     * Initializes this Region object to an infinite interior area.
     */
    public void makeInfinite()
    {
    	// Sets a copy of the shared area, so later changes to this region leave InfiniteRegion
    	// intact.
    	setShape((Area) InfiniteRegion.getArea().clone());
    }
    
    /**
     * Transforms this Region by the specified Matrix.
     * @param matrix The Matrix by which to transform this Region.
     */
    public void transform(Matrix matrix)
    {
    	if (matrix == null)
    	{
    		throw new ArgumentNullException("Value of 'matrix' cannot be null");
    	}
    	// The identity matrix is skipped early because it changes nothing.
    	if (matrix.isIdentity())
    	{
    		return;
    	}
    	// A region equal to the infinite area is left untransformed, so it keeps its full extent
    	// under scaling or rotation.
    	if (getArea().equals(InfiniteRegion.getArea()))
    	{
    		return;
    	}
    	getArea().transform(matrix.getNativeObject());
    }
            
    /**
     * Creates an exact copy of this Region.
     * @return An exact copy of this Region.
     */
     public Region deepClone() {
         // Area.clone copies the geometry, so the copy and this region change independently.
         return new Region((Area) getArea().clone());
     }
}
