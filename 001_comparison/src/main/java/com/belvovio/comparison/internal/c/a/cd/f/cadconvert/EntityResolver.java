/*
 * Declares a resolver that turns one B-rep record into either a composite path or a list of
 * bounding boxes. The full ACIS object dictionary is passed in so that the record can look up the
 * objects it refers to. AcisEntityHandler gets one per face from the registry and passes a null
 * surface.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

public interface EntityResolver {
	/**
	 * The view and ACIS transforms are computed once by the caller and shared across all faces of
	 * an entity.
	 */
	CompositePath resolveGraphics(CadObjectRecord record, Dictionary2<Integer, CadObjectRecord> acisObjects, Transform2 viewTransform, Transform2 acisTransform, Surface2 surface, CadImageRenderer renderer, DimensionParams dimensionParams, QualityLevel quality);

	/**
	 * The callers here treat a null result as meaning no boxes for that record.
	 */
	ItemList<Vector3D[]> resolveBoundingBoxes(CadObjectRecord record, Dictionary2<Integer, CadObjectRecord> acisObjects, Transform2 viewTransform, Transform2 acisTransform, Surface2 surface, CadImageRenderer renderer, DimensionParams dimensionParams, QualityLevel quality);
}
