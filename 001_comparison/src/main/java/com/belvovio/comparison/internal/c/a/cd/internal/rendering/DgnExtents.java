package com.belvovio.comparison.internal.c.a.cd.internal.rendering;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;

import java.util.Iterator;

/**
 * Collects the minimum and maximum extents of all drawable entities of a DGN image that are not deleted.
 */
public class DgnExtents
{
    /**
     The min parameter.
    */
    private final HomogeneousPoint min;
    /**
    The max parameter.
    */
    private final HomogeneousPoint max;

    /**
    Initializes a new instance of the {@code DgnExtents} class.
    @param dgn The DGN image.
    */
    public DgnExtents(DgnImage dgn)
    {
        if (dgn.drawables.size() == 0)
        {
            // Without drawables the extents default to a unit range.
            this.min = new HomogeneousPoint();
            this.max = new HomogeneousPoint(1.0, 1.0, 1.0, 1.0);
        }
        else
        {
            // This is Float.MAX_VALUE as a double, so after BaseRecord's float cast an untouched
            // axis is rejected by isUsable.
            final double three_fourty_float = 3.4028234663852886E+38;
            // Set the starting value out of range.
            this.min = new HomogeneousPoint(three_fourty_float, three_fourty_float, three_fourty_float, 1);
            // If every entity is deleted or lacks points, min stays at +max float and max at -max
            // float, leaving min greater than max.
            this.max = new HomogeneousPoint(-three_fourty_float, -three_fourty_float, -three_fourty_float, 1);
            int index = 0;
            Iterator iterator = dgn.drawables.iterator();
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // reading an entity throws.
            try
            {
            while (iterator.hasNext())
            {
                DgnDrawableEntityBase entity = (DgnDrawableEntityBase)iterator.next();
                index++;
                // Deleted entities never contribute to the extents.
                if (entity.getMetadata().isDeleted())
                {
                    continue;
                }
                Cad3DPoint low = entity.getMinPoint();				
                Cad3DPoint high = entity.getMaxPoint();
                // Both points are required; an entity with either one null is ignored.
                if ((low != null) && (high != null))
                {   		// The minimum point lowers the minimum extent, the maximum point raises the maximum extent.
                    HomogeneousPoint lowPoint = new HomogeneousPoint(low.getX(), low.getY(), low.getZ(),1);
                    HomogeneousPoint highPoint = new HomogeneousPoint(high.getX(), high.getY(), high.getZ(),1);

                    // Each axis is updated on its own, so the result can mix entities. For
                    // example, low points (0,5,0) and (3,-2,1) give min (0,-2,0).
                    if (lowPoint.getX() < min.getX())
                    {
                        min.setX(lowPoint.getX());
                    }

                    if (lowPoint.getY() < min.getY())
                    {
                        min.setY(lowPoint.getY());
                    }

                    if (lowPoint.getZ() < min.getZ())
                    {
                        min.setZ(lowPoint.getZ());
                    }

                    if (highPoint.getX() > max.getX())
                    {
                        max.setX(highPoint.getX());
                    }

                    if (highPoint.getY() > max.getY())
                    {
                        max.setY(highPoint.getY());
                    }

                    if (highPoint.getZ() > max.getZ())
                    {
                        max.setZ(highPoint.getZ());
                    }
                }
            }
            } finally { if (TypeUtils.iteratorIsInstanceOf(iterator, Disposable.class)) { ((Disposable)iterator).dispose();}}
        }
    }

    /**
     Gets the minimum extent of the drawable entities.
    @return The minimum extent of the drawable entities.
    */
    public HomogeneousPoint getMin() { return this.min; }

    /**
    Gets the maximum extent of the drawable entities.
    @return The maximum extent of the drawable entities.
    */
    public HomogeneousPoint getMax() { return this.max; }
}
