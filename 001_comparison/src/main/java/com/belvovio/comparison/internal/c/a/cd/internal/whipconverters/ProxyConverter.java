/*
 * Returns the geometry held by a GeometryElement on a shape drawable. A source of another type or
 * another element type gives an empty CadSettingsObject, so neither of those cases returns null.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.whipconverters;

import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipDrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.drawing.drawable.ShapeDrawable;
import com.belvovio.comparison.internal.c.a.cd.internal.whipelements.GeometryElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class ProxyConverter extends DwfWhipDrawableConverter {
	@Override
	public PathElement convert(DwfWhipDrawable source, ExportContext context) {
		ShapeDrawable node = TypeUtils.cast(source, ShapeDrawable.class);
		if (node == null) {
			return new CadSettingsObject();
		}
		GeometryElement path = TypeUtils.cast(node.getElement(), GeometryElement.class);
		if (path == null) {
			return new CadSettingsObject();
		}
		// The result comes straight from getGeometry, and the export context is not used.
		return path.getGeometry();
	}
}
