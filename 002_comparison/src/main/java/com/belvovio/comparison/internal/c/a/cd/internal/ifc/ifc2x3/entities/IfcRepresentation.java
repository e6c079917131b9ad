/*
 * Collects the geometry of a representation's items into one DrawFigure, choosing how to read each
 * item from the representation-type label. getDrawFigure looks up the label's text in a fixed list
 * of type names and switches on its position. The first nine positions copy each item's draw
 * items; Clipping treats each item as a boolean result and merges both its items and its lines;
 * any other position adds nothing. Both fields are read through their getters, so both must be set
 * before getDrawFigure runs.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.runtime.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.helpers.RepresentationTypes;
import com.belvovio.comparison.internal.c.a.cd.internal.helpers.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.figures.DrawFigure;
import com.belvovio.comparison.internal.c.a.cd.internal.figures.DrawFigureImpl;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

public class IfcRepresentation implements IfcEntity
{

    private IfcLabel representationType;
    private List<IfcRepresentationItem> items;

    /**
     * Order matters: the case labels in getDrawFigure use positions in this list, so positions 0
     * to 8 (SweptSolid through CSG) and 9 (Clipping) are tied to them, and inserting or reordering
     * names would change how items are drawn.
     */
    private static final RepresentationTypes representationTypeNames = new RepresentationTypes(
            "SweptSolid",
            "AdvancedSweptSolid",
            "Brep",
            "AdvancedBrep",
            "MappedRepresentation",
            "SolidModel",
            "SurfaceModel",
            "GeometricSet",
            "CSG",
            "Clipping",
            "Curve2D",
            "Curve3D",
            "Surface2D",
            "Surface3D",
            "AdvancedSurface",
            "GeometricCurveSet",
            "Annotation2D",
            "Tessellation",
            "BoundingBox",
            "SectionedSpine",
            "LightSource");

    @OrderAttribute(order = 0)
    public final DrawFigure getDrawFigure()
    {
        DrawFigure figure = new DrawFigureImpl();
        Iterator<IfcRepresentationItem> iterator = getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IfcRepresentationItem item = iterator.next();
                // The lookup uses the representation's label, not the item, so every item in one
                // call takes the same branch. For example, Brep gives 2 and takes the plain case,
                // Clipping gives 9, and Curve2D gives 10, so its items are skipped.
                switch (representationTypeNames.indexOf(getRepresentationType().getValue()))
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        figure.addItems(item.getDrawItems());
                        break;

                    // The cast below requires every item of a Clipping representation to be an
                    // IfcBooleanResult; any other item type throws ClassCastException.
                    case 9:
                        // Clipping representations hold boolean results
                        DrawFigure subFigure = ((IfcBooleanResult) item).getDrawFigure();
                        figure.addItems(subFigure.getItems());
                        // Lines are copied as well, because the plain case only adds items and
                        // would lose the boolean result's lines.
                        figure.addLines(subFigure.getLines());
                        break;

                    default:
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a cast or lookup throws inside the loop; the iterator is disposed
            // only when it implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Callers get null instead of the figure when the built figure's item collection is null,
        // so they must check before use.
        return figure.getItems() != null ? figure : null;
    }

    @OrderAttribute(order = 5)
    public final IfcLabel getRepresentationType()
    {
        return representationType;
    }

    @OrderAttribute(order = 7)
    public final List<IfcRepresentationItem> getItems()
    {
        return items;
    }
}
