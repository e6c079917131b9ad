/*
 * Builds outline geometry around another item. It builds the wrapped target with a newly created
 * ShapeBuilder, then for each Line3d in that result adds circles of the offset radius at both
 * endpoints, joined by lines between matching points of the two circles. The horizontal offset is
 * always applied, even when zero, and the vertical one only when non-zero, each producing its own
 * set. Drawables in the target that are not lines are ignored.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.TransformedPoint;
import com.belvovio.comparison.internal.shaded.modules.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.ArcSegment;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Drawable;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Line3d;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class OffsetCurveBuilder implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember item)
    {
        TransformedPoint obj = (TransformedPoint)item;

        ItemList<Drawable> result = new ItemList<Drawable>();
        double horizontalOffset = obj.getX();
        double verticalOffset = obj.getY();
        ItemBuilder builder = ShapeBuilder.create();
        // A null result from the nested build leaves the returned list empty.
        ShapeResult geomBox = builder.build(obj.getTarget());
        if (geomBox != null)
        {
            {
                Iterator<Drawable> tempVar =geomBox.getDrawables().iterator();
                try
                {
                    while (tempVar.hasNext())
                    {
                        Line3d line3D = TypeUtils.cast(tempVar.next(), Line3d.class);
                        if (line3D == null)
                        {
                            continue;
                        }

                        result.addRange(createOffsetCurves(line3D.getStart(), line3D.getEnd(), horizontalOffset));
                        if (verticalOffset != 0.0)
                        {
                            result.addRange(createOffsetCurves(line3D.getStart(), line3D.getEnd(), verticalOffset));
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.isOfType(tempVar, Disposable.class))
                    {
                        ((Disposable)tempVar).dispose();
                    }
                }
            }
        }

        return new ShapeResult(result);
    }

    private static ItemList<Drawable> createOffsetCurves(Vector3d first, Vector3d second, double offset)
    {
        Vector3d linearDir = normalizedDirection(first, second);

        ItemList<Drawable> curve = new ItemList<Drawable>();
        // Both circles are first built in XY around the endpoints; the constructor calls below
        // rebuild each one from that arc with the endpoint's z passed twice.
        ArcSegment arc1 = new ArcSegment(first.getX(), first.getY(), offset, 0, 360);
        ArcSegment arc2 = new ArcSegment(second.getX(), second.getY(), offset, 0, 360);

        arc1 = new ArcSegment(arc1, first.getZ(), first.getZ());
        arc2 = new ArcSegment(arc2, second.getZ(), second.getZ());
        curve.addItem(arc1);
        curve.addItem(arc2);
        // Loops over arc1's segment count and indexes arc2 with it, so arc2 must have at least as
        // many segments, and each segment must be a Line3d or the cast throws. With n segments the
        // list ends up holding 2 + 2n drawables.
        for (int i = 0; i < arc1.getSegments().size(); i++)
        {
            curve.addItem(new Line3d(((Line3d)arc1.getSegments().get_Item(i)).getStart(), ((Line3d)arc2.getSegments().get_Item(i)).getStart()));
            curve.addItem(new Line3d(((Line3d)arc1.getSegments().get_Item(i)).getEnd(), ((Line3d)arc2.getSegments().get_Item(i)).getEnd()));
        }

        return curve;
    }

    /**
     * Unit vector from start to end; for example (0,0,0) to (3,4,0) gives (0.6, 0.8, 0), while
     * equal points give 0/0, which is NaN in double arithmetic.
     */
    private static Vector3d normalizedDirection(Vector3d start, Vector3d end)
    {
        double dirX = end.getX() - start.getX();
        double dirY = end.getY() - start.getY();
        double dirZ = end.getZ() - start.getZ();
        double vecLen = MathUtils.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        return new Vector3d(dirX / vecLen, dirY / vecLen, dirZ / vecLen);
    }
}
