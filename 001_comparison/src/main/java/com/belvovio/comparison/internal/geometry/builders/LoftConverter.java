/*
 * Lofts between the faces of a container. For each face after the first, it builds face 0 and that
 * face through the shared ShapeBuilder, moves both by axis vectors taken from the parallel
 * sub-item placements, adds them, then joins their matching lines. Face 0 is rebuilt and added
 * again on every pass, moved by the placement at the previous index.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.ItemContainer;
import com.belvovio.comparison.internal.ifc.entities.Placement2;
import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

public class LoftConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item)
 {
		ItemContainer rings = (ItemContainer) item;
		ItemList<Drawable> shapes = new ItemList<>();		
		IfcCollection faces = (IfcCollection)rings.getItems();
		IfcBaseEntity firstFace = (IfcBaseEntity)(faces.get_Item(0));

		// A container with one face yields an empty result; the sub-items need at least as many
		// entries as the items.
		for(int i = 1; i < faces.getCount(); i++)
		{
			IfcBaseEntity nextFace = (IfcBaseEntity)(faces.get_Item(i));
			ItemList<Drawable> tempShapes = ShapeBuilder.getInstance().build(firstFace).getShapes();
			ItemList<Drawable> tempShapes2 = ShapeBuilder.getInstance().build(nextFace).getShapes();
			IfcCollection faceOffsets = (IfcCollection)rings.getSubItems();
			// For face i = 2, face 0 is moved by placement 1 and face 2 by placement 2.
			applyNormal(tempShapes, ((Placement2)(faceOffsets.get_Item(i - 1))).getAxis().getComponents());
			applyNormal(tempShapes2, ((Placement2)(faceOffsets.get_Item(i))).getAxis().getComponents());
            shapes.addRange(tempShapes);
            shapes.addRange(tempShapes2);

			// connect the matching lines of both faces
			for(int counter = 0; counter < MathUtils.min(tempShapes.size(), tempShapes2.size()); counter++)
			{
				Line3d l1;
				Line3d l2;

				// Drawables among the paired entries must be lines, or these casts throw.
				l1 = (Line3d)(tempShapes.get_Item(counter));
				l2 = (Line3d)(tempShapes2.get_Item(counter));
				shapes.addItem(new Line3d(l1.getStart(), l2.getStart()));
				shapes.addItem(new Line3d(l1.getEnd(), l2.getEnd()));
			}
		}

		return new ShapeResult(shapes);
	}

	/**
	 * Translates every drawable in place by the first three components, used as they are without
	 * scaling to unit length.
	 */
	private static void applyNormal(final ItemList<Drawable> shapes, final IfcCollection<Double> normal)
 {
		Vector3d normalVector = new Vector3d(normal.get_Item(0), normal.get_Item(1), normal.get_Item(2));
		Iterator iterator = shapes.iterator();
		try {
			while (iterator.hasNext()) {
				((Drawable) iterator.next()).translate(normalVector);
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
}
