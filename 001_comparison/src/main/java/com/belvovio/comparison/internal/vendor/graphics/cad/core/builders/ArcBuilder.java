/*
 * Turns a CF2 arc element into a polyline path. getPoints works in coordinates relative to the arc
 * center. It measures the swept angle between the start and end vectors and picks a segment count
 * from that angle. It then rotates the start vector step by step, emitting the start point, the
 * intermediate points and the exact end point, each passed through the builder's transform.
 * createGraphic wraps these points in a Subpath and adds it to the styled CompositePath from
 * createDrawing.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2.CF2ArcElement;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Arc element builder.
 */
public class ArcBuilder extends DrawnElementBuilder
{
	public ArcBuilder(CF2DrawnElement element, Transform2 transform)
	{
		super(element, transform);
	}

	/**
	 * Creates vector graphics path
	 *
	 * @param converter Image converter.
	 * @return Vector graphics path.
	 */
	@Override
	public PathElement createGraphic(Cf2ImageConverter converter)
	{
		ItemList<Vector3D> points = getPoints(converter.getCf2Image());
		CompositePath drawing = createDrawing(converter);
		Subpath polyline = new Subpath();
		polyline.addPolyLine(points.toArray(new Vector3D[0]));
		drawing.addChild(polyline);
		return drawing;
	}

	/**
	 * Gets list of points
	 *
	 * @param image CF2Image
	 * @return List of vector point list.
	 */
	@Override
	public ItemList<Vector3D> getPoints(CF2Image image)
	{
		final CF2ArcElement arc = (CF2ArcElement)element;
		// Start and end become vectors from the center with w = 1, so the rotation below turns
		// them about the center.
		HomogeneousPoint s = new HomogeneousPoint((double)arc.startPoint.getX() - arc.centerPoint.getX(), (double)arc.startPoint.getY() - arc.centerPoint.getY(), 0.0, 1.0);
		HomogeneousPoint e = new HomogeneousPoint((double)arc.endPoint.getX() - arc.centerPoint.getX(), (double)arc.endPoint.getY() - arc.centerPoint.getY(), 0.0, 1.0);
		// The radius is taken from the start vector alone, and dividing the dot product by its
		// square uses that one radius for both vectors.
		double magnitude = HomogeneousPoint.distance(s, new HomogeneousPoint(0.0, 0.0, 0.0, 1.0));
		double angle = MathUtils.arccos(HomogeneousPoint.dot(s, e) / (magnitude * magnitude)) * 180.0 / Math.PI;
		// A near-zero angle means start and end coincide, which is read as a full circle; for
		// example start == end gives cosine 1, arccos 0, and so 360 degrees.
		if (angle < 0.001f)
		{
			angle = 360.0;
		}
		else
		{
			//angle is defined by the dot product in the range[0..180] degrees
			//add correction to get the proper value in the range [0..360] degrees
			HomogeneousPoint cross = HomogeneousPoint.cross(s, e);
			// When the z sign of the cross product pairs with the clockwise flag as tested here,
			// the arc takes the long way round, so 90 degrees becomes 270.
			if (arc.clockwise && cross.getZ() < 0 || !arc.clockwise && cross.getZ() > 0)
			{
				angle = 360.0 - angle;
			}
		}
		//Calculate optimal size of sectors to split the arc
		final double curveLength = angle * CurveGeometry.computeStepLength((float)angle, QualityLevel.Medium);
		int segmentCount = TypeUtils.roundTo(curveLength, 14);
		// Dividing by segmentCount + 1 makes the rotated points plus the fixed end point span
		// equal sub-arcs; for example angle 90 with 8 segments gives steps of 10 degrees, points
		// at 10..80 and the end at 90.
		double step = angle / (segmentCount + 1);
		// Non-clockwise arcs rotate with the opposite sign.
		if (!arc.clockwise)
		{
			step *= -1;
		}
		ItemList<Vector3D> arcPoints = new ItemList<Vector3D>();
		// The endpoints use the element's own coordinates rather than rotated values, so the
		// polyline ends exactly on the stored start and end points.
		arcPoints.addItem(createPoint(arc.startPoint.getX(), arc.startPoint.getY(), 0.0f, transform));
		Transform2 trans = Transform2.rotation(step);
		for (int i = 0; i < segmentCount; i++)
		{
			// s is changed in place, so each pass rotates it one further step from its previous
			// position.
			s.transform(trans);
			// The center is added back before the builder transform is applied.
			arcPoints.addItem(createPoint((float)(s.getX() + arc.centerPoint.getX()), (float)(s.getY() + arc.centerPoint.getY()), 0.0f, transform));
		}
		arcPoints.addItem(createPoint(arc.endPoint.getX(), arc.endPoint.getY(), 0.0f, transform));

		return arcPoints;
	}
}
