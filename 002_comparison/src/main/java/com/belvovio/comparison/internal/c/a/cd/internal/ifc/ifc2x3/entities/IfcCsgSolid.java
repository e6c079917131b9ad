/*
 * Produces the draw items for a CSG solid. It takes the primitive at the tree root, fetches that
 * primitive's own items and moves each one into the primitive's Axis2Placement3D. A root that is
 * not an IfcCsgPrimitive3D gives an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcCsgSelect;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcCsgSolid extends IfcSolidModel implements IfcEntity {
    private IfcCsgSelect treeRootExpression;

    @OrderAttribute(order = 0)
    public IfcCsgSelect getTreeRootExpression() {
        return treeRootExpression;
    }

    @Override
    @OrderAttribute(order = 2)
    public List<DrawItem> getDrawItems() {
        // This empty list is returned unchanged when the root value is not a primitive, and also
        // when that value is null.
        List<DrawItem> items = new List<>();
        // only primitive roots are drawn; they are moved into their placement
        if (getTreeRootExpression().getValue() instanceof IfcCsgPrimitive3D) {
            IfcCsgPrimitive3D prim = (IfcCsgPrimitive3D) getTreeRootExpression().getValue();
            IfcAxis2Placement3D pos = prim.getPosition();
            List<IfcLengthMeasure> loc = pos.getLocation().getCoordinates();

            // The location must have at least three coordinates, which are read as x, y and z.
            Vector3 location = new Vector3(loc.get(0).getValue(), loc.get(1).getValue(), loc.get(2).getValue());
            Vector3 dirX = pos.getXAxis();
            Vector3 dirZ = pos.getZAxis();

            // The primitive's own list is reused and changed in place. Each item is first oriented
            // by the placement's X and Z axes and then translated to the location.
            items = prim.getDrawItems();
            for (Object entity : items) {
                DrawItem item = (DrawItem) entity;
                item.orient(dirX, dirZ);
                item.translate(location);
            }
        }
        return items;
    }
}
