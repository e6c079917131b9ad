/*
 * Handles the absolute horizontal line command. It reads one number as the new x coordinate, keeps
 * the current y, and appends the resulting point to the last polyline of the last subpath. The
 * shared current point moves to that point, and control then returns to PathCommandSelector.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class HorizontalLineAbsoluteState implements ConverterState
{
    @Override
    public final boolean isTerminal()
    {
        return false;
    }

    @Override
    public final void process(ConverterContext xamlPathConverter, PathDataScanner[]pathDataScanner, CompositePath[] result)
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

        // Only one number is read. If it is missing or unparsable, the array is shorter than one
        // and the method aborts with a ParseException2.
        temp = xamlPathConverter.parseNumbers(pathDataScanner, 1);
        if (temp.length != 1)
        {
            throw new ParseException2("Can't read double values from data string");
        }

        double[] endPoint = temp;


        // With no earlier move the line starts at the origin.
        if (xamlPathConverter.getCurrentPoint() == null)
        {
            xamlPathConverter.setCurrentPoint(new Cad2DPoint(0.0, 0.0));
        }

        // An empty result gets a subpath so the last-child lookup below has a child.
        if (result[0].childCount() <= 0)
        {
            result[0].addChild(new Subpath());
        }


        Subpath path;
        path = TypeUtils.<Subpath>tryCast(result[0].getChild(result[0].childCount() - 1), Subpath.class);
        if (path == null)
        {
            path = new Subpath();
        }
        PolyLineSegment2 polyLine = null;

        // The last polyline is removed here and re-added below as a new polyline holding its old
        // points plus the new one.
        if (path.childCount() > 0)
        {
            polyLine = TypeUtils.<PolyLineSegment2>tryCast(path.getChild(path.childCount() - 1), PolyLineSegment2.class);
            path.removeChild(polyLine);
        }

        ItemList<Vector3D> linePoints = new ItemList<Vector3D>();

        if (polyLine != null)
        {
            linePoints.addRange(polyLine.getPoints());
        }
        else
        {
            // Without a polyline to extend, the new polyline starts at the current point so the
            // line has both ends.
            linePoints.addItem(new Vector3D(xamlPathConverter.getCurrentPoint().getX(), xamlPathConverter.getCurrentPoint().getY()));
        }

        // Example: current point (3,7) and "H 10" give current point (10,7), which is also the
        // point appended next.
        xamlPathConverter.setCurrentPoint(new Cad2DPoint(endPoint[0], xamlPathConverter.getCurrentPoint().getY()));

        linePoints.addItem(new Vector3D(xamlPathConverter.getCurrentPoint().getX(), xamlPathConverter.getCurrentPoint().getY()));


        path.addChild(new PolyLineSegment2(linePoints.toArray(new Vector3D[0])));

        xamlPathConverter.setState(new PathCommandSelector());
    }
}
