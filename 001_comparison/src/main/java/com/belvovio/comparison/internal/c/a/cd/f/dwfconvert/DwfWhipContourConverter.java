/*
 * Turns a drawable that is a viewport with a contour set into a settings object that holds stroke
 * and fill geometry and one subpath of the contour points. Any other drawable, or one with no
 * contour points, gives a settings object with no geometry and no shapes. The filled flag is fixed
 * at construction and decides both whether a brush is set and whether the subpath is closed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipPointArrayConverter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.DwfWhipViewPort;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class DwfWhipContourConverter extends DwfWhipPointArrayConverter {

	private final boolean filled;

	public DwfWhipContourConverter(boolean filled) {
		this.filled = filled;
	}

	@Override
	public PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
		CadSettingsObject result = new CadSettingsObject();
		final DwfWhipViewPort view = TypeUtils.asType(drawable, DwfWhipViewPort.class);
		// Convert never returns null here, so the inherited convertList always returns one
		// element.
		if (view != null && (view.getContourSet() != null) && (view.getContourSet().getPoints() != null) && (view.getContourSet().getContourNumber() > 0)) {
			DwfWhipLogicalPoint[] points = view.getContourSet().getPoints();
			result.setGeometry(buildGeometry(drawable, context, filled));
			// All points go into one subpath, even when the contour count is above one, because
			// the count is only checked for being positive.
			Subpath set = toPointSet(points, 0, points.length, filled);
			result.getShapes().addChild(set);
		}
		return result;
	}
}
