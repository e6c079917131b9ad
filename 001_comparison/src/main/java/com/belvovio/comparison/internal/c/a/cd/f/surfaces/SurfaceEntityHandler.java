/*
 * Shared base for the surface handlers, which supply the entity type name and may extend
 * prepareEntity. Preparation feeds a plane surface to records whose exact class is PlaneBody. The
 * transform comes from the first TransformRecord found in the given map, and the base handler's
 * transform is used when none is present.
 */
package com.belvovio.comparison.internal.c.a.cd.f.surfaces;

import com.belvovio.comparison.internal.c.a.cd.f.bodies.PlaneBody;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AcisEntityHandler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.c.a.cd.f.topology.TransformRecord;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.typeutils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

abstract class SurfaceEntityHandler extends AcisEntityHandler {
    @Override
    protected void prepareEntity(CadObjectRecord entity, CadEntityBase cadEntity) {
        // This is an exact class comparison, so subclasses of PlaneBody are not prepared here; for
        // a PlaneBody record, cadEntity must be a CadPlaneSurface or the cast throws.
        if (ObjectUtils.getType(entity) == TypeUtils.typeOf(PlaneBody.class)) {
            ((PlaneBody)entity).applyPlane((CadPlaneSurface)cadEntity);
        }
    }

    @Override
    protected Transform2 createTransform(final com.belvovio.comparison.internal.collections3.Dictionary2<Integer, CadObjectRecord> trans) {
        Iterator<KeyValuePair2<Integer, CadObjectRecord>> iterator = trans.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<Integer, CadObjectRecord> transform = iterator.next();
                if (TypeUtils.isInstanceOf(transform.getValue(), TransformRecord.class)) {
                    // The first TransformRecord in iteration order wins; any later ones are
                    // ignored.
                    return ((TransformRecord)transform.getValue()).toMatrix();
                }
            }
        } finally {
            // Disposal runs in finally, so it still happens when the early return leaves the loop.
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Reached for an empty map or one with no TransformRecord.
        return super.createTransform(trans);
    }
}
