/*
 * Computes axis-aligned extents of an IGES image by scanning every point of every drawable. It
 * keeps one min/max triple for each row of the IIgesDrawable[][] obtained from the image, then
 * folds those rows into overall X, Y and Z limits. All values are fixed in the constructor, and
 * the getters only read them. getWidth, getHeight and getDepth take the absolute span of the
 * overall limits. getMinPoint and getMaxPoint return one row's corners as new HomogeneousPoint
 * objects.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bounds;

import com.belvovio.comparison.internal.c.a.cd.f.common.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class ImageBounds implements BoundingBox
{
    /// <summary>
    /// Gets the minimum X bounding value
    /// </summary>
    public final double getMinX()
    {
        return this.minX;
    }

    private double minX;
    /// <summary>
    /// Gets the maximum X bounding value
    /// </summary>
    public final double getMaxX()
    {
        return this.maxX;
    }

    private double maxX;
    /// <summary>
    /// Gets the minimum Y bounding value
    /// </summary>
    public final double getMinY()
    {
        return this.minY;
    }

    private double minY;
    /// <summary>
    /// Gets the maximum Y bounding value
    /// </summary>
    public final double getMaxY()
    {
        return this.maxY;
    }

    private double maxY;
    /// <summary>
    /// Gets the minimum Z bounding value
    /// </summary>
    public final double getMinZ()
    {
        return this.minZ;
    }

    /**
     * Set here at its declaration; the constructor sets the other five overall limits. All six
     * start at an extreme value, so the first point compared replaces them.
     */
    private double minZ = Double.MAX_VALUE;
    /// <summary>
    /// Gets the maximum Z bounding value
    /// </summary>
    public final double getMaxZ()
    {
        return this.maxZ;
    }

    private double maxZ;

    /**
     * Per-row limits, indexed like the rows of the drawable grid. A row with no points keeps
     * MAX_VALUE minima and -MAX_VALUE maxima.
     */
    private double[] minXs;

    private double[] minYs;

    private double[] minZs;

    private double[] maxXs;

    private double[] maxYs;

    private double[] maxZs;

    /**
     * Gets the height
     */
    @Override
    public final int getHeight()
    {
        // Span of the overall Y limits; for example, minY 2.5 and maxY 10 give 7.5 before
        // TypeUtils.toInt converts it. abs keeps the span non-negative.
        return TypeUtils.toInt(MathUtils.abs(getMaxY() - getMinY()));
    }

    /**
     * Gets the width
     */
    @Override
    public final int getWidth()
    {
        return TypeUtils.toInt(MathUtils.abs(getMaxX() - getMinX()));
    }

    /**
     * Gets depth
     */
    @Override
    public final int getDepth()
    {
        return TypeUtils.toInt(MathUtils.abs(getMaxZ() - getMinZ()));
    }

    @Override
    public final HomogeneousPoint getMaxPoint(int i)
    {
        // i selects a row of the grid read in the constructor. Values outside 0 to rows-1 throw
        // ArrayIndexOutOfBoundsException.
        return new HomogeneousPoint(maxXs[i], maxYs[i], maxZs[i]);
    }
    @Override
    public final HomogeneousPoint getMinPoint(int i)
    {
        return new HomogeneousPoint(minXs[i], minYs[i], minZs[i]);
    }

    public ImageBounds(IgesImage image)
    {
        minY = Double.MAX_VALUE;
        minX = Double.MAX_VALUE;
        // The low sentinel is -Double.MAX_VALUE rather than Double.MIN_VALUE, because MIN_VALUE is
        // the smallest positive double and would clamp negative coordinates.
        maxZ = -Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        IIgesDrawable[][] drawableGrid = image.j();
        minXs = new double[drawableGrid.length];
        minYs = new double[drawableGrid.length];
        minZs = new double[drawableGrid.length];
        maxXs = new double[drawableGrid.length];
        maxYs = new double[drawableGrid.length];
        maxZs = new double[drawableGrid.length];
        // Sentinels are set for each row so that each row's scan starts independently of the
        // others.
        for (int i = 0; i < drawableGrid.length; i++)
        {
            minXs[i] = Double.MAX_VALUE;
            minYs[i] = Double.MAX_VALUE;
            minZs[i] = Double.MAX_VALUE;
            maxXs[i] = -Double.MAX_VALUE;
            maxYs[i] = -Double.MAX_VALUE;
            maxZs[i] = -Double.MAX_VALUE;
        }
        for (int i = 0; i < drawableGrid.length; i++)
        {
            for (IIgesDrawable drawable : drawableGrid[i])
            {
                for (HomogeneousPoint point : drawable.getAllPoints())
                {
                    // Each coordinate is checked against both its maximum and its minimum, so a
                    // single point sets both for its row.
                    if (maxXs[i] < point.getX())
                        maxXs[i] = point.getX();
                    if (maxYs[i] < point.getY())
                        maxYs[i] = point.getY();
                    if (maxZs[i] < point.getZ())
                        maxZs[i] = point.getZ();
                    if (minXs[i] > point.getX())
                        minXs[i] = point.getX();
                    if (minYs[i] > point.getY())
                        minYs[i] = point.getY();
                    if (minZs[i] > point.getZ())
                        minZs[i] = point.getZ();
                }
            }
            // A row's limits are folded into the overall ones once the row is done. An empty row's
            // sentinels never win these strict comparisons.
            if (maxX < maxXs[i])
                maxX = maxXs[i];
            if (maxY < maxYs[i])
                maxY = maxYs[i];
            if (maxZ < maxZs[i])
                maxZ = maxZs[i];
            if (minX > minXs[i])
                minX = minXs[i];
            if (minY > minYs[i])
                minY = minYs[i];
            if (minZ > minZs[i])
                minZ = minZs[i];
        }
    }
}
