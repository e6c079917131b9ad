/*
 * Builds a drawable figure for a product from its representations, placed by the product's
 * placement. getDrawFigure first resolves a global location and axis pair through
 * computeLocalPlacement. That method walks up the chain of parent local placements, recursing
 * before it applies its own offset. The axes travel as single-element arrays that the recursion
 * updates in place. Each non-null representation figure then receives those axes, the location and
 * the product's id and type name.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawFigure;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Types;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.transforms.AxisMath;

import java.util.Iterator;

/**
 * Public класс<br>
 * IfcProduct является базовым определением любых физических или пространственных единиц.
 */
public class IfcProduct extends IfcObject implements IfcEntity {
    private IfcProductRepresentation representation;
    private IfcObjectPlacement objectPlacement;

    /*открытые атрибуты*/

    /**
     * Представление (относительно продукта)
     * внешняя форма продукта.
     */
    @OrderAttribute(value = 4)
    public final IfcProductRepresentation getRepresentation() {
        return this.representation;
    }

    /**
     * Размещение объекта (относительно продукта).
     */
    @OrderAttribute(value = 2)
    public final IfcObjectPlacement getObjectPlacement() {
        return this.objectPlacement;
    }
    /**
     * {@inheritDoc}
     * Собирает фигуры всех представлений продукта с учётом его размещения.
     */
    @Override
    @OrderAttribute(value = 0)
    public DrawFigure getDrawFigure() {

        // Without a representation there is nothing to draw, so the placement is never resolved.
        if(this.getRepresentation() == null)
            return null;

		/*
		Determine the location and axes of this product placement globally
		*/

        Vector3 location = null;
        Vector3 xAxisInit = null;
        Vector3 zAxisInit = null;
        // One-element arrays act as out-parameters, so computeLocalPlacement can replace the axes
        // it was given; both start as null.
        Vector3[] xAxis = {xAxisInit};
        Vector3[] zAxis = {zAxisInit};
        IfcLocalPlacement localPlacement = TypeChecks.castOrNull(this.getObjectPlacement(), IfcLocalPlacement.class);
        // Any placement that is not an IfcLocalPlacement, including null, leaves the product at
        // the origin with null axes.
        location = localPlacement != null ? computeLocalPlacement(localPlacement, new Vector3(), xAxis, zAxis) : new Vector3();
        // Read the axes back only after the call, since the recursion and rotateAxes may have
        // swapped the array contents.
        xAxisInit = xAxis[0];
        zAxisInit = zAxis[0];

        DrawFigure drawFigure = null;

/*        Each representation figure is placed by the product placement;
        the first figure collects the depth and height of the following ones.*/

        Iterator<IfcRepresentation> iterator = this.getRepresentation().getRepresentations().iterator();
        try{
            while (iterator.hasNext()) {
                DrawFigure f = iterator.next().getDrawFigure();
                if (f == null)
                        continue;
                f.setAxes(xAxisInit, zAxisInit);
                f.setLocation(location);

                // Tags each figure with the product's global id and its runtime type name.
                f.setObjectInfo(this.getGlobalId().getValue(), Types.getType(this).getName());

                if (drawFigure == null)
                    drawFigure = f;
                else {

                    drawFigure.setDepth(f.getDepth());
                    drawFigure.setHeight(f.getHeight());
                }
            }
        }
        finally {
            // The iterator is released in finally, so it is also released when a representation
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        // Null when the list is empty or every representation returned a null figure.
        return drawFigure;



    }

    /**
     * Applies the parent placements first, then the relative placement of the given one.
     */
    @OrderAttribute(value = 1)
    private  Vector3 computeLocalPlacement(IfcLocalPlacement placement, Vector3 location, Vector3[] xAxis, Vector3[] zAxis) {
        IfcLocalPlacement placementRelTo = TypeChecks.castOrNull(placement.getPlacementRelTo(), IfcLocalPlacement.class);
        // Parents are applied first, so their axes are already in xAxis and zAxis when this
        // level's offset is transformed; the identity check stops only direct self-reference.
        if(placementRelTo != null && placementRelTo != placement)
            location = computeLocalPlacement(placementRelTo, location, xAxis, zAxis);



        IfcAxis2Placement3D relativePlacement = TypeChecks.castOrNull(placement.getRelativePlacement().getValue(), IfcAxis2Placement3D.class) ;
        // A relative placement that is not IfcAxis2Placement3D adds no offset and no rotation.
        if(relativePlacement != null) {
            // Expects at least three coordinates, each holding an IfcLengthMeasure.
            double xCoord = ((IfcLengthMeasure) relativePlacement.getLocation().getCoordinates().get_Item(0)).getValue();
            double yCoord = ((IfcLengthMeasure) relativePlacement.getLocation().getCoordinates().get_Item(1)).getValue();
            double zCoord = ((IfcLengthMeasure) relativePlacement.getLocation().getCoordinates().get_Item(2)).getValue();
            Vector3 l = new Vector3(xCoord, yCoord, zCoord);

            // The local offset is expressed in the parent axes accumulated so far, with null
            // passed in place of a y axis.
            AxisMath.transform(l,  xAxis[0], null, zAxis[0] );

            location.add(l);
            // Rotating after the offset means only child placements see this level's orientation.
            AxisMath.rotateAxes(xAxis, zAxis, relativePlacement.getXAxis(), relativePlacement.getZAxis() );
        }

        return location;

    }
}
