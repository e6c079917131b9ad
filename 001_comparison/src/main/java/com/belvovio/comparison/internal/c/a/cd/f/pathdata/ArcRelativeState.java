/*
 * Handles the relative arc command. It reads the same seven numbers as the absolute form, but the
 * end point is an offset that is added to the current point before the arc is computed.
 * CurveGeometry produces the arc's points, which extend the last polyline of the last subpath. The
 * current point then moves to the computed end, and control returns to PathCommandSelector.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

class ArcRelativeState implements ConverterState
{
	@Override
	public final boolean isTerminal()
	{
		return false;
	}

	@Override
	public final void process(ConverterContext xamlPathConverter, PathDataScanner[] pathDataScanner, CompositePath[] result)
	{
		if (xamlPathConverter == null)
		{
			throw new ArgumentNullException2("xamlPathConverter");
		}
		if (result[0] == null)
		{
			throw new ArgumentNullException2("result");
		}

		double[] temp;

		// Radii, angle and flags are read as given, and only the end point is later made absolute.
		// A short array from parseNumbers means a missing or unparsable number.
		temp = xamlPathConverter.parseNumbers(pathDataScanner, 2);
		if (temp.length != 2)
		{
			throw new ParseException2("Can't read double values from data string");
		}
		double[] radiuses = temp;

		temp = xamlPathConverter.parseNumbers(pathDataScanner, 1);
		if (temp.length != 1)
		{
			throw new ParseException2("Can't read double values from data string");
		}
		double angle = temp[0];

		temp = xamlPathConverter.parseNumbers(pathDataScanner, 1);
		if (temp.length != 1)
		{
			throw new ParseException2("Can't read double values from data string");
		}
		double largeArcFlag = temp[0];

		temp = xamlPathConverter.parseNumbers(pathDataScanner, 1);
		if (temp.length != 1)
		{
			throw new ParseException2("Can't read double values from data string");
		}
		double sweepFlag = temp[0];

		temp = xamlPathConverter.parseNumbers(pathDataScanner, 2);
		if (temp.length != 2)
		{
			throw new ParseException2("Can't read double values from data string");
		}
		double[] endPoint = temp;

		// Without a current point the offsets are taken from the origin.
		if (xamlPathConverter.getCurrentPoint() == null)
		{
			xamlPathConverter.setCurrentPoint(new Cad2DPoint(0.0, 0.0));
		}

		// relative end point is offset by the current point
		endPoint[0] += xamlPathConverter.getCurrentPoint().getX();
		// Example: current point (10,20) and end "10,0" give endPoint [20,20]. The start stays
		// [10,20] because the current point is not moved until the arc is built.
		endPoint[1] += xamlPathConverter.getCurrentPoint().getY();

		double[] startPoint = new double[] {xamlPathConverter.getCurrentPoint().getX(), xamlPathConverter.getCurrentPoint().getY()};
		Vector3D[] arcPoints;
		{
			Vector3D[][] tempRef_arcPoints = new Vector3D[][] {null};
			// A false return from the geometry call stops the conversion with a ParseException2.
			if (!CurveGeometry.ellipticalArcToPoints(radiuses, angle, largeArcFlag, sweepFlag, startPoint, endPoint, tempRef_arcPoints))
			{
				arcPoints = tempRef_arcPoints[0];
				throw new ParseException2("Can't gets elliptical arc points.");
			}
			else
			{
				arcPoints = tempRef_arcPoints[0];
			}

		}

		// An empty result gets a first subpath so the last-child lookup below has something to
		// find.
		if (result[0].childCount() <= 0)
		{
			result[0].addChild(new Subpath());
		}

		Subpath path;
		{
			Subpath tempRef_path = TypeUtils.tryCast(result[0].getChild(result[0].childCount() - 1), Subpath.class);
			path = tempRef_path;
			if (path == null)
			{
				path = new Subpath();
			}
		}

		PolyLineSegment2 polyLine = null;

		// the last polyline is replaced by one that continues with the arc points
		if (path.childCount() > 0)
		{
			{
				PolyLineSegment2 tempRef_polyLine = TypeUtils.tryCast(path.getChild(path.childCount() - 1), PolyLineSegment2.class);
				polyLine = tempRef_polyLine;
				path.removeChild(polyLine);
			}
		}

		ItemList<Vector3D> linePoints = new ItemList<Vector3D>();

		if (polyLine != null)
		{
			linePoints.addRange(polyLine.getPoints());
		}
		else
		{
			// With no polyline to continue, the current point, which is still the arc's start
			// here, opens the new point list.
			linePoints.addItem(new Vector3D(xamlPathConverter.getCurrentPoint().getX(), xamlPathConverter.getCurrentPoint().getY()));
		}

		linePoints.addRange(ArrayUtils.toList(arcPoints));

		// The absolute end point becomes the current point, so the next relative command measures
		// from it.
		xamlPathConverter.setCurrentPoint(new Cad2DPoint(endPoint[0], endPoint[1]));

		path.addChild(new PolyLineSegment2(linePoints.toArray(new Vector3D[0])));

		// Each command handles one set of numbers and then returns to command selection.
		xamlPathConverter.setState(new PathCommandSelector());
	}
}
