/*
 * Draws a polymarker drawable as a small diamond at each of its points, all sharing one pen and
 * one fill brush, and collects them under a CadSettingsObject. The pen color follows the render
 * options' draw-type mode. The source drawable is appended after the markers, with the context
 * shift point set on it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.core.graphics.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.graphics.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.core.graphics.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.core.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPointSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPolymarker;

public class PolymarkerConverter extends DwfWhipPolylineConverter {
    @Override
    public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        DwfWhipPointSet pointSet = (DwfWhipPointSet) drawable;
        DwfWhipLogicalPoint[] points = pointSet.getPoints();

        Color2 fillColor = new Color2(getFillColor(drawable));
        // With CadDrawTypeMode.UseDrawColor the pen uses the options' draw color; otherwise it
        // uses the drawable's fill color.
        Color2 color = context.getRenderOptions().getDrawType() == CadDrawTypeMode.UseDrawColor ? new Color2(context.getRenderOptions().getDrawColor().toArgb()) : fillColor;

        float width = getLineWidth(drawable, true);
        CadSettingsObject resultPath = new CadSettingsObject();

        MaterialBinding pen = DashPatterns.createStroke(new DimensionParams(color, width));
        // The fill and background colors are each rebuilt through Color2 with 255 before being
        // compared. When they match, the brush keeps the fill color; otherwise it takes the pen
        // color.
        ColorFill fillBinding = new ColorFill(Color2.areEqual(new Color2(255, fillColor), new Color2(255, context.getBackgroundColor())) ? fillColor : color);

        // Each diamond reaches markerWidth from its center along both axes. With markerWidth 2 at
        // point (10, 5), the vertices are (8, 5), (10, 3), (12, 5) and (10, 7).
        float markerWidth = getLineWidth(drawable, false);
        Vector3D[] markerVertices = new Vector3D[] {
                new Vector3D(-markerWidth, 0), new Vector3D(0, -markerWidth),
                new Vector3D(markerWidth, 0), new Vector3D(0, markerWidth)
        };

        // One closed marker per point, each moved by its own translation. An empty point array
        // leaves only the drawable itself in the result.
        for (int i = 0; i < points.length; i++) {
            Matrix2 transform = new Matrix2();
            transform.translate(points[i].getX(), points[i].getY());

            CompositePath marker = CompositePath.fromPoints(markerVertices, true);
            marker.applyTransform(transform);
            marker.setPen(pen);
            marker.setBrush(fillBinding);

            resultPath.addChild(marker);
        }

        ((DwfWhipPolymarker) drawable).setShiftPoint(context.shiftPoint);
        // Setting the shift point changes the drawable, so it carries the value from the latest
        // conversion.
        resultPath.children.addItem(drawable);

        return resultPath;
    }
}
