/*
 * Supplies the SOLID3D entity type and picks its transform from the ACIS object records. The
 * dictionary is searched for Body records whose handle list references a TransformRecord stored in
 * the same dictionary, and the first such record's matrix is used. When nothing qualifies, the
 * base class computes the transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AcisEntityHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.Body;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.acis.TransformRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class Solid3DBoundaryFinder extends AcisEntityHandler {

    /// <summary>
    ///     Gets the name of the entity type.
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.SOLID3D;
    }

    /**
     * Create transform using information defined inside the objects dictionary
     */
    @Override
    protected Transform2 createTransform(Dictionary2<Integer, CadObjectRecord> objects) {
        // The finally block disposes of this iterator on every exit, including the early return of
        // a found matrix.
        Iterator iterator = objects.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<Integer, CadObjectRecord> obj = (KeyValuePair2<Integer, CadObjectRecord>) iterator.next();
                if (ObjectUtils.getTypeOf(obj.getValue()) == TypeUtils.typeOf(Body.class)) {
                    Body body = (Body) obj.getValue();
                    // Handles are checked in order. A handle missing from the dictionary, or one
                    // that maps to a record other than a TransformRecord, is skipped, and the next
                    // handle is tried.
                    for (int i = 0; i < body.getHandles().size(); i++) {
                        if (objects.containsKey(body.getHandles().get(i))
                                && TypeUtils.isInstance(objects.get_Item(Integer.valueOf(body.getHandles().get(i))), TransformRecord.class))
                            return ((TransformRecord) objects.get_Item(body.getHandles().get(i))).toMatrix();
                    }
                }
            }
        } finally {
            // Only iterators that implement Disposable are disposed of.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // This fallback covers an empty dictionary and any set of records in which no Body
        // references a TransformRecord.
        return super.createTransform(objects);
    }
}
