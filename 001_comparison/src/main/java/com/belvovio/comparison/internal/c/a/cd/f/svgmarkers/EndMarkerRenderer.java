/*
 * Sets the end marker's transform so the marker sits on the outline's last point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.common.imaging.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

class EndMarkerRenderer extends MarkerRenderer
{
	@Override
	protected void drawMarker(Vector2[] v, float dx, float dy, ItemList<Matrix2> matrix, float scaleX, float scaleY, float angle, boolean isAuto, float scaleSW)
	{
		Matrix2 t = matrix.get_Item(0);

		Vector2 cur = v[v.length - 1].copy();
		Vector2 prev = v[v.length - 2].copy();

		// Auto orientation follows the last segment: points (0,0) then (10,10) give 45 degrees.
		if (isAuto)
		{
			// direction of the last segment, in degrees
			float xc = cur.getX() - prev.getX();
			float dd = (float)(MathUtils.atan2(cur.getY() - prev.getY(), xc) * 180.0 / 3.141592653589793);
			angle = dd;
		}

		// Order matters: move to the vertex, rotate, scale by the stroke factor, then shift by the
		// negated reference point so that point lands on the vertex.
		t.translate(cur.getX(), cur.getY());
		t.rotate(angle);
		t.scale(scaleSW, scaleSW);
		t.translate(dx, dy);
	}

	@Override
	protected String getSvgAttribute()
	{
		return "marker-end";
	}
}
