/*
 * Approximates an ellipse or elliptical-arc drawable with a polyline inside a composite path,
 * whose fill setting comes from the constructor flag. The stored angles are scaled before the
 * polyline is built, and the segment count comes from the render quality.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipEllipse;
import com.belvovio.comparison.internal.codec.options.DxfCadOptions;

public class EllipseConverter extends DwfWhipPolylineConverter {
    private final boolean fill;

    public EllipseConverter(boolean fill) {
        this.fill = fill;
    }

    @Override
    public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        DwfWhipEllipse ellipse = (DwfWhipEllipse) drawable;
        float f1 = (float) ellipse.getMajor();
        float f2 = (float) ellipse.getMinor();
        // Start and end are scaled by 0.0054931640625, which is 360/65536. A start of 16384 and an
        // end of 49152 give a start of 90 and a sweep of 180.
        float f3 = (float) ((ellipse.getEnd() - ellipse.getStart()) * 0.0054931640625);
        float f4 = (float) (ellipse.getStart() * 0.0054931640625);
        // Rotation uses the same factor, but in float arithmetic after rotation is cast to float.
        float f5 = (float) ellipse.getRotation() * 0.005493164F;
        CompositePath compositePath = buildGeometry(drawable, context, fill);
        Subpath subpath = buildPolyline(f1, f2, ellipse.getPosition(), f3, f4, f5, context.getRenderOptions().getQuality().getArcSegmentCount());
        if (subpath != null) {
            compositePath.addChild(subpath);
            // Unrotated ellipses also keep the source drawable next to the polyline
            if ((NumberUtils.isNaN(ellipse.getRotation()) || ellipse.getRotation() == 0)
                    && (!com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils.isInstance(context.getImageOptions(), DxfCadOptions.class)
                    || ((DxfCadOptions) context.getImageOptions()).getFormat() != ImageFormat2.DXFCadR11))
            {
                // The raw drawable is left out when the output options are DxfCadOptions with
                // format DXFCadR11. Otherwise it is stamped with the context shift point before
                // being appended, which changes the drawable itself.
                ellipse.setShiftPoint(context.shiftPoint);
                compositePath.children.addItem(drawable);
            }
            return compositePath;
        }

        // A null polyline throws away the geometry built above.
        return null;
    }
}
