/*
 * Places the geometry of a Placed entity reached through a PlacementSelect. build reads the
 * placement's location and its X and Y axes, builds the entity's shapes with ShapeBuilder, then
 * gives each shape those axes and moves it by the location. If the selected value yields no
 * Placed, the result holds an empty list. If ShapeBuilder returns null the list also stays empty,
 * but if it returns a result whose shape list is null, that null list is passed on.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.placement.PlacementVectors;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.Placed;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.entities.PlacementSelect;

import java.util.Iterator;

/**
 * Builds the shapes of a placed entity and moves them to its placement
 */
public class PathConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        PlacementSelect pathSelect = (PlacementSelect) groupMember;
        ItemList<Drawable> shapes = new ItemList<Drawable>();

        Placed path = TypeUtils.cast(pathSelect.getPlacementSelect().getValue(), Placed.class);
        // When the cast gives null, no placement work is done and shapes keeps its empty list.
        if (path != null) {
            IfcCollection<Double> coordinates = path.getPlacement().getLocation().getCoordinates();
            // The location must carry at least three coordinates, because index 2 is read without
            // a count check.
            Vector3d position = new Vector3d(coordinates.get_Item(0), coordinates.get_Item(1), coordinates.get_Item(2));

            // get path axes
            Vector3d xAxis = PlacementVectors.getAxisX(path.getPlacement());
            Vector3d yAxis = PlacementVectors.getAxisY(path.getPlacement());

            // build shape collection
            ShapeResult builtShapes = ShapeBuilder.getInstance().build(path);
            if (builtShapes != null) {
                // This replaces the empty list with the builder's own list, which may be null.
                shapes = builtShapes.getShapes();

                if (shapes != null) {
                    Iterator<Drawable> iterator = shapes.iterator();
                    try {
                        while (iterator.hasNext()) {
                            Drawable shape = iterator.next();
                            // Each shape gets the placement axes first and is then moved by the
                            // location vector. Both calls change the shapes in place, inside the
                            // list the builder returned.
                            shape.setAxes(xAxis, yAxis);
                            shape.translate(position);
                        }
                    } finally {
                        // release the iterator if it holds resources
                        if (TypeUtils.is(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
        }

        return new ShapeResult(shapes);
    }
}
