/*
 * Declares a handler that can also report an entity's bounds under a caller-given transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public interface CadBoundsHandler extends CadEntityHandler {
	/**
	 * The boolean tells whether the supplied transform should be used when the bounds are
	 * computed.
	 */
	ItemList<Vector3D> getBoundsWithTransform(CadEntityBase entity, CadImageRenderer renderer, Transform2 transform, boolean useTransform);
}
