/*
 * Converts a curve segment item into a straight line, a trimmed arc, or both, depending on the
 * owner's type. An IfcConnector owner yields a 2D line between the first points found in the
 * item's two select collections. A Scaled owner with a Locator placement yields an arc whose
 * radius is the owner's scale. computeTrimAngle supplies the trim angles, using an explicit
 * measure when one is present and otherwise turning a point into an angle about the arc centre in
 * the placement frame.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.shaded.modules.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.modules.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.ifc.entities.ContainedElement;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcConnector;
import com.belvovio.comparison.internal.ifc.entities.IfcMeasure;
import com.belvovio.comparison.internal.ifc.entities.Locator;
import com.belvovio.comparison.internal.ifc.entities.Scaled;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.shaded.modules.cad.core.transforms.VectorTransforms;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.ArcSegment;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Drawable;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Line3d;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Represents {@link ItemBuilder} which builds lines and trimmed arcs for curve segment representation items.
 * 
 */
public class CurveSegmentBuilder implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember item)
    {
        ContainedElement seg = (ContainedElement)item;

        ItemList<Drawable> g = new ItemList<Drawable>();
        if (TypeUtils.isInstance(seg.getOwner(), IfcConnector.class))
        {
            Weight startVec = null;
            Weight endVec = null;
            Weight[] tempOut_startVec = new Weight[1];
            Weight[] tempOut_endVec = new Weight[1];
            // && short-circuits, so when items hold no Weight the features are not searched and no
            // line is drawn. Only x and y of each point are used, so z is dropped.
            boolean pointsFound = findWeight(seg.getItems(), tempOut_startVec) && findWeight(seg.getFeatures(), tempOut_endVec);
            endVec = tempOut_endVec[0];
            startVec = tempOut_startVec[0];
            if (pointsFound)
            {
                IfcCollection startCoords = startVec.getValues();
                IfcCollection endCoords = endVec.getValues();
                g.addItem(new Line3d(((Double)startCoords.get_Item(0)), (Double)startCoords.get_Item(1), (Double)endCoords.get_Item(0), (Double)endCoords.get_Item(1)));
            }
        }

        // The two owner checks are independent, so an owner matching both types gets both a line
        // and an arc.
        if (TypeUtils.isInstance(seg.getOwner(), Scaled.class))
        {
            Scaled curve = (Scaled)seg.getOwner();

            // A placement that is not a Locator gives no arc.
            Locator placement = TypeUtils.cast(curve.getPlacementSelect().getValue(), Locator.class);
            if (placement != null)
            {
                IfcCollection weight = placement.getWeight().getValues();
                Vector3d halfPoint = new Vector3d((Double)weight.get_Item(0), (Double)weight.get_Item(1));
                // Without a location the x axis defaults to (1, 0). The y axis is the x axis
                // turned a quarter turn counter-clockwise, so an x axis of (0, 1) gives (-1, 0).
                Vector3d xAxis = placement.getLocation() == null ? new Vector3d(1, 0) : new Vector3d((Double)placement.getLocation().getValues().get_Item(0), (Double)placement.getLocation().getValues().get_Item(1));
                Vector3d yAxis = new Vector3d(-xAxis.getY(), xAxis.getX());
                Vector3d zAxis = new Vector3d(0, 0, 1);
                // isEnabled sets the direction: when true, the items collection trims the start
                // and features trims the end, and otherwise the two are swapped.
                double startAngle = computeTrimAngle(seg.isEnabled() ? seg.getItems() : seg.getFeatures(), halfPoint, xAxis, yAxis, zAxis);
                double endAngle = computeTrimAngle(seg.isEnabled() ? seg.getFeatures() : seg.getItems(), halfPoint, xAxis, yAxis, zAxis);
                // The arc is built at (0, 0), then given the placement frame and moved to the
                // centre with z 0.
                Drawable arc = new ArcSegment(0, 0, curve.getScale(), startAngle, endAngle);
                arc.setFrame(xAxis, yAxis, zAxis);
                arc.setPosition(new Vector3d(halfPoint.getX(), halfPoint.getY(), 0));
                g.addItem(arc);
            }
        }

        return new ShapeResult(g);
    }

    /**
     * Returns the first IfcMeasure's value exactly as stored, without normalizing it. Failing
     * that, it uses the first Weight point, and with neither present it throws CadFormatException.
     */
    private static double computeTrimAngle(IfcCollection<IIfcSelect> vec, Vector3d center, Vector3d xAxis, Vector3d yAxis, Vector3d zAxis)
    {
        IfcMeasure trimAngle = null;
        Weight vecPC = null;

        IfcMeasure[] tempOut_trimAngle = new IfcMeasure[1];
        if (findMeasure(vec, tempOut_trimAngle))
        {
            trimAngle = tempOut_trimAngle[0];
            return trimAngle.getMeasure();
        }
        else
        {
            trimAngle = tempOut_trimAngle[0];
        }

        Weight[] tempOut_vecPC = new Weight[1];
        if (!findWeight(vec, tempOut_vecPC))
        {
            vecPC = tempOut_vecPC[0];
            throw new CadFormatException();
        }
        else
        {
            vecPC = tempOut_vecPC[0];
        }

        IfcCollection pntCoordList = vecPC.getValues();
        // The point is made relative to the centre before the frame transform; for centre (3, 3)
        // and point (5, 3) the relative point is (2, 0).
        Vector3d pnt2 = new Vector3d((Double)pntCoordList.get_Item(0) - center.getX(), (Double)pntCoordList.get_Item(1) - center.getY());
        // Nothing is assigned from this call; the angle below is computed from pnt2 afterwards.
        VectorTransforms.transform(pnt2, xAxis, yAxis, zAxis);
        // atan2(y, x) gives the point's angle from the local x axis, which
        // AngleCalculator.normalize then adjusts before it is returned.
        return AngleCalculator.normalize(MathUtils.atan2(pnt2.getY(), pnt2.getX()));
    }

    /**
     * Clears the slot first, so a false result always leaves value[0] null. On true the slot holds
     * the first Weight in iteration order, and the finally block still disposes the iterator after
     * the early return.
     */
    private static boolean findWeight(IfcCollection<IIfcSelect> collection, Weight[] value)
    {
        value[0] = null;
        {
            Iterator<IIfcSelect> tempVar =collection.iterator();
            try
            {
                while (tempVar.hasNext())
                {
                    IIfcSelect item = tempVar.next();
                    {
                        if (TypeUtils.isInstance(item.getValue(), Weight.class))
                        {
                            value[0] = (Weight)item.getValue();
                            return true;
                        }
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

        return false;
    }

    /**
     * Same search as findWeight, but for the first IfcMeasure.
     */
    private static boolean findMeasure(IfcCollection<IIfcSelect> collection, IfcMeasure[] value)
    {
        value[0] = null;
        {
            Iterator<IIfcSelect> tempVar =collection.iterator();
            try
            {
                while (tempVar.hasNext())
                {
                    IIfcSelect item = tempVar.next();
                    {
                        if (TypeUtils.isInstance(item.getValue(), IfcMeasure.class))
                        {
                            value[0] = (IfcMeasure)item.getValue();
                            return true;
                        }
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

        return false;
    }
}
