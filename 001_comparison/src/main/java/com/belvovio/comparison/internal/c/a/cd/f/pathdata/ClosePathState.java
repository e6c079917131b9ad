/*
 * Handles the close command. It marks the last subpath closed, moves the shared current point back
 * to the first point of that subpath, and then returns control to PathCommandSelector.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;

public class ClosePathState implements ConverterState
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
		// Unlike the drawing commands, which create a subpath for an empty result, this command
		// treats an empty result as an error.
		if (result[0].childCount() <= 0)
		{
			throw new ArgumentException2("GraphicsPath don't contain any figure.");
		}

		Subpath path;
		{
			Subpath tempRef_path = TypeUtils.tryCast(result[0].getChild(result[0].childCount() - 1), Subpath.class);
			path = tempRef_path;
			// When the last child is not a Subpath, nothing is closed and only the state changes.
			if (path != null)
			{
				path.setClosed(true);

				// the current point returns to the first point of the closed figure
				if (path.childCount() > 0)
				{
					// Children that are not polylines, and polylines without points, are skipped.
					// The first polyline that has a point supplies the new current point, and the
					// search stops there.
					for (int i = 0; i < path.childCount(); i++)
					{
						PolyLineSegment2 polyLine = TypeUtils.tryCast(path.getChild(i), PolyLineSegment2.class);

						if (polyLine != null && polyLine.getPoints().size() > 0)
						{
							Vector3D firstPoint = polyLine.getPoints().get_Item(0);

							xamlPathConverter.setCurrentPoint(new Cad2DPoint(firstPoint.getX(), firstPoint.getY()));

							break;
						}
					}
				}
			}
		}

		xamlPathConverter.setState(new PathCommandSelector());
	}
}
