package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Line;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Line element builder.
 */
public class LineBuilder extends DrawnElementBuilder
{
	public LineBuilder(CF2DrawnElement element, Transform2 transform)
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
		// getPoints always yields exactly two points here. Endpoints that coincide after
		// transforming give no drawing, and null is returned.
		if (!pointsDiffer(points.get_Item(0), points.get_Item(1)))
		{
			return null;
		}
		CompositePath drawing = createDrawing(converter);
		drawing.addChild(Subpath.fromPolygon(points.toArray(new Vector3D[0]), false));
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
		// The element must be a CF2Line, or this cast throws.
		CF2Line line = (CF2Line)element;
		ItemList<Vector3D> points = new ItemList<Vector3D>();
		points.addItem(createPoint(line.getStartPoint().getX(), line.getStartPoint().getY(), 0.0f, transform));
		points.addItem(createPoint(line.getEndPoint().getX(), line.getEndPoint().getY(), 0.0f, transform));
		return points;
	}

	/**
	 * Determines if two points differ
	 *
	 * @param p First vector point.
	 * @param q Second vector point.
	 * @return Flag if two points differ.
	 */
	private boolean pointsDiffer(Vector3D p, Vector3D q)
	{
		// The tolerance is checked per axis, not as a distance. (0,0) and (0.0009,0.0009) count as
		// the same point.
		return (MathUtils.abs(p.getX() - q.getX()) > 0.001f
				|| MathUtils.abs(p.getY() - q.getY()) > 0.001f);
	}
}
