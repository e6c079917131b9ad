/*
 * Declares the per-entity-type handler contract: it reports its type name and whether it is
 * supported, builds a PathElement graphic, and computes extents and bounding boxes. It also clones
 * entities, attaches graphics to an entity and transforms settings objects.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public interface CadEntityHandler {
	CadEntityTypeName getEntityTypeName();

	boolean isSupported();
	/**
	 * The dimension parameters may be null; AcisEntityHandler then builds an undashed path.
	 */
	PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimensionParams);

	ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer);
	CadEntityBase cloneEntity(CadEntityBase entity, CadImageRenderer renderer);

	ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer);

	void attachGraphics(CadEntityBase entity, PathElement graphics);

	CadSettingsObject applyTransform(CadSettingsObject settings);
}
