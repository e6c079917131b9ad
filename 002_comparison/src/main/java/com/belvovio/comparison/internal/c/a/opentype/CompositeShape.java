/*
 * Glyph properties made of several segments, each a shape with its own transform. getSource builds
 * one merged outline the first time it is called. It uses double-checked locking on a volatile
 * flag: a first pass sums the point and contour counts to size the arrays, and a second pass
 * transforms and appends each segment's points and contours at running offsets. Later calls return
 * the stored result without rebuilding it, so segments added after the first getSource call are
 * not reflected.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;

public class CompositeShape extends FontProperties
{
    /**
     * Volatile so a thread that sees true also sees the source written before it.
     */
    private volatile boolean initialized;

    private Object lock = new Object();

    private SegmentList segments;

    public CompositeShape() {
    	this.initialized = false;
        this.segments = new SegmentList();
    }

    /**
     * Returns a plain FontProperties with the same point objects (references are added, not new
     * points) and the same scalar properties. Segments and the merged outline are not carried
     * over.
     */
    final FontProperties copy()
    {
        FontProperties result = new FontProperties();

        for (Movable point : (Iterable<Movable>) getPrimaryPoints().getItems())
        {
        	result.getPrimaryPoints().getItems().add(point);
        }

        result.setXMin(getXMin());
        result.setYMin(getYMin());
        result.setBounds(getBounds());
        result.setFlags(getFlags());
        result.setAdvance(getAdvance());
        result.setBaseline(getBaseline());

        return result;
    }

    public final SegmentList getSegments() {
        return segments;
    }

    // merges the outlines of all segments into one, built once on first access
    @Override
	ContainerFactory getSource()
    {
        // First unlocked check keeps later calls cheap; the second check inside the lock stops two
        // threads from both building.
        if (!initialized)
        {
            synchronized (lock)
            {
                // check again
                if (!initialized)
                {
                    // First pass: totals decide array sizes, so all arrays hold every segment
                    // without resizing.
                    int uniquePoints = 0, contours = 0;
                    for (ShapeSegment segment : (Iterable<ShapeSegment>) getSegments())
                    {
                        uniquePoints += ((GlyphOutline)segment.getShape().getSource()).pointCount;
                        contours += ((GlyphOutline)segment.getShape().getSource()).size;
                    }

                    // pointCount and size of this outline serve as write offsets in the loop
                    // below, so they are relied on to start at zero.
                    GlyphOutline source = GlyphOutline.createEmpty();

                    // allocate all arrays
                    source.xs = new double[uniquePoints];
                    source.ys = new double[uniquePoints];
                    source.onCurveFlags = new byte[uniquePoints];
                    source.startMarks = new boolean[uniquePoints];
                    source.endMarks = new boolean[uniquePoints];
                    source.contourEnds = new int[contours];
                    
                    for (ShapeSegment segment : (Iterable<ShapeSegment>) getSegments())
                    {
                        AffineMatrix state = segment.getTransform();

                        // transform the segment's points and append them
                        GlyphOutline shape = (GlyphOutline)segment.getShape().getSource();
                        for (int i = 0; i < shape.pointCount; i++)
                        {
							double x = 0.0, y = 0.0;
							// One-element arrays act as out parameters for transformPoint.
							double[] o_x = {x}, o_y = {y};
							state.transformPoint(shape.xs[i], shape.ys[i], o_x, o_y);
							x = o_x[0]; y = o_y[0];

                            // Points land after those already written. For example, with segments
                            // of 3 and 4 points, the second segment fills indices 3 to 6.
                            source.xs[i + source.pointCount] = x;
                            source.ys[i + source.pointCount] = y;
                            source.onCurveFlags[i + source.pointCount] = shape.onCurveFlags[i];
                            source.startMarks[i + source.pointCount] = shape.startMarks[i];
                            source.endMarks[i + source.pointCount] = shape.endMarks[i];
                        }
                        for (int i = 0; i < shape.contourEnds.length; i++)
                        {
                          // Each contour end is shifted by the points already merged. A
                          // second-segment end of 3, after 3 earlier points, becomes 6.
                          source.contourEnds[i + source.size] = BitOps.castToType(source.pointCount + BitOps.castFromType(shape.contourEnds[i], 8), 9);
                        }

                        // The offsets advance only after both the point loop and the contour loop
                        // have used the old values.
                        source.pointCount += shape.pointCount;
                        source.size += shape.size;
                    }

                    // The source is stored before the volatile flag is set, so readers who pass
                    // the check get the finished outline.
                    super.source = source;
                    initialized = true;
                }
            }
        }

        return super.source;
    }

    /**
     * The flag is left unchanged. A value set before the first getSource is replaced by the merged
     * outline, and a value set afterwards is returned as is.
     */
    @Override
    void setSource(ContainerFactory value) {
    	super.source = value;
    }
}
