/*
 * Draws a sectioned spine as a wireframe built from its cross-section profiles. getDrawItems walks
 * the profiles in order and uses translateDrawItems to move each profile's draw items to the
 * location of the placement with the same index. It then joins each consecutive pair of profiles
 * with lines between the start points and the end points of matching items. The two lists are
 * matched by index, so the positions list needs at least as many entries as there are
 * cross-sections.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.runtime.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.Ints;
import com.belvovio.comparison.internal.c.a.cd.internal.helpers.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

public class IfcSectionedSpine extends IfcGeometricRepresentationItem implements IfcEntity
{

    /**
     * Profile i is placed by entry i of crossSectionPositions.
     */
    private List<IfcProfileDef> crossSections;
    private List<IfcAxis2Placement3D> crossSectionPositions;

    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();

        // Each consecutive pair of cross-sections is joined
        IfcProfileDef dfrom = getCrossSections().get_Item(0);
        // With a single cross-section the loop never runs, so the result is empty.
        for (int i = 1; i < getCrossSections().size(); i++)
        {
            IfcProfileDef dTo = getCrossSections().get_Item(i);
            // Draw items are fetched again for every pair, so each inner profile's items are added
            // twice, once as target and once as source.
            List<DrawItem> prItems = dfrom.getDrawItems();
            List<DrawItem> ptItems = dTo.getDrawItems();
            // The source uses position i-1 and the target uses position i; only the location
            // coordinates of each placement are applied.
            translateDrawItems(prItems, getCrossSectionPositions().get_Item(i - 1).getLocation().getCoordinates());
            translateDrawItems(ptItems, getCrossSectionPositions().get_Item(i).getLocation().getCoordinates());
            items.addRange(prItems);
            items.addRange(ptItems);

            // Get the connecting lines of the pieces
            for (int j = 0; j < Ints.min(prItems.size(), ptItems.size()); j++)
            {
                // Items are paired by index up to the shorter list, and each one in that range is
                // cast to Line, so a profile that draws any other item type throws
                // ClassCastException. For example, 4 and 6 items give 4 pairs and 8 connecting
                // lines.
                Line fItem = (Line) prItems.get_Item(j);
                Line tItem = (Line) ptItems.get_Item(j);
                // Start is joined to start and end to end, which gives two connecting lines per
                // pair.
                items.addItem(new Line(fItem.getStart(), tItem.getStart()));
                items.addItem(new Line(fItem.getEnd(), tItem.getEnd()));
            }
            // The target becomes the next source, which chains the sections as 0 to 1, then 1 to
            // 2, and so on.
            dfrom = dTo;
        }

        return items;
    }

    // Used internaly to position cross-sections in 3D
    @OrderAttribute(order = 1)
    private void translateDrawItems(List<DrawItem> items, List<IfcLengthMeasure> transition)
    {
        // The first three coordinates form the offset, so the list needs at least three entries.
        // Items are moved in place, which changes the lists the caller passed in.
        Vector3 transitionVector = new Vector3(transition.get_Item(0).getValue(),
                transition.get_Item(1).getValue(),
                transition.get_Item(2).getValue());
        Iterator<DrawItem> iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().translate(transitionVector);
            }
        }
        finally
        {
            // Runs even if a translate call throws; the iterator is disposed only when it
            // implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @OrderAttribute(order = 4)
    public final List<IfcProfileDef> getCrossSections()
    {
        return crossSections;
    }

    @OrderAttribute(order = 7)
    public final List<IfcAxis2Placement3D> getCrossSectionPositions()
    {
        return crossSectionPositions;
    }
}
