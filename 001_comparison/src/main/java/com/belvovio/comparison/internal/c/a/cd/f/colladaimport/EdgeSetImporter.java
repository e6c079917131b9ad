/*
 * Turns the spans of an element into two-point line segments inside a shape group. For each span,
 * addEdgeSets builds a subpath with one segment per usable sweep node, then adds that subpath to
 * the group. Each segment is moved by the element's reference transform, taken from
 * ElementImporter.getTransform, and carries the element's bound color when it has one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.modules.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.Span;
import com.belvovio.comparison.internal.c.a.cd.f.collada.SweepNode;
import com.belvovio.comparison.internal.core.modules.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.core.modules.cad.impl.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.modules.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 The edge set importer.
 */
abstract class EdgeSetImporter extends ElementImporter
{
	/** 
	 Adds the edge sets to group.
	 
	 @param element The element.
	 @param nodes The nodes.
	 @param resultGroup The resulting group.
	*/
	protected final void addEdgeSets(ElementNode element, Span[] nodes, ShapeGroup resultGroup)
	{
		// A null span array or a group that is not a CadSettingsObject adds nothing and raises no
		// error.
		if (nodes == null || !TypeUtils.is(resultGroup, CadSettingsObject.class))
		{
			return;
		}

		for (Span span : nodes)
		{
			// A span without sweep nodes adds no subpath to the group.
			if (span.getNodes() == null)
			{
				continue;
			}

			// The transform comes from the element rather than the span, so every span in one call
			// uses the same one; null leaves points in source coordinates.
			Transform2 transform = getTransform(element);

			// Create a composite path
			CompositePath path = new CompositePath();
			// Each span gets its own subpath, so segments from different spans are never joined.
			Subpath current = new Subpath();
			path.addChild(current);

			// There is a material binding
			Color2 direct = null;

			// Retrieving the globals too
			BoundElementHolder bound = TypeUtils.getAs(element, BoundElementHolder.class);

			if (bound != null)
			{
				direct = bound.getBoundElement();
			}

			if (direct != null)
			{
				path.setPen(new MaterialBinding(direct, 0.0F));
			}

			// For each sweep node
			for (SweepNode sweep : span.getNodes())
			{
				// Only sweeps closed at both ends with both points set become segments; a sweep
				// that is open at its end is dropped whole, not clipped.
				if (!sweep.isStartInclusive() || !sweep.isEndInclusive() || sweep.getStart() == null || sweep.getEnd() == null)
				{
					continue;
				}

				// Create the start / end as an array
				Vector3D[] points = new Vector3D[]
				{
					new Vector3D(sweep.getStart().getX(), sweep.getStart().getY(), sweep.getStart().getZ()),
					new Vector3D(sweep.getEnd().getX(), sweep.getEnd().getY(), sweep.getEnd().getZ())
				};

				// Apply the transformation
				if (transform != null)
				{
					for (int index = 0; index < points.length; index++)
					{
						// Each transformed point replaces its array entry as a new Vector3D.
						HomogeneousPoint homo = new HomogeneousPoint(points[index]);
						homo.transform(transform);
						points[index] = new Vector3D(homo.getX(), homo.getY(), homo.getZ());
					}
				}

				PolyLineSegment2 segment;

				// The same bound color, if there is one, goes on every segment of the span.
				if (direct == null)
				{
					segment = new PolyLineSegment2(points);
				}
				else
				{
					segment = new PolyLineSegment2(points, direct);
				}

				// Segments keep sweep order within the subpath.
				current.addChild(segment);
			}

			// Append
			resultGroup.addChild(current);
		}
	}
}
