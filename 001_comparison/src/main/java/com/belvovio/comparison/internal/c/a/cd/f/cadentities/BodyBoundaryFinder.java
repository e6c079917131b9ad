/*
 * Supplies the BODY entity type and chooses the transform for such an entity from its ACIS object
 * records. The dictionary is scanned for Body records; for each one its handles are looked up in
 * the same dictionary, and the first handle that maps to a TransformRecord supplies the matrix. If
 * no Body record references a TransformRecord, the base class builds the transform instead.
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

/**
 * Represents BODY entity
 */
public class BodyBoundaryFinder extends AcisEntityHandler {
    /// <summary>
    ///     Gets the name of the entity type.
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.BODY;
    }

    /**
     * Create transform using information defined inside the objects dictionary
     */
    @Override
    protected Transform2 createTransform(Dictionary2<Integer, CadObjectRecord> objects) {
        // The raw iterator is released in the finally block, so it is disposed even when a
        // matching transform is returned from inside the loop.
        Iterator iterator = objects.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<Integer, CadObjectRecord> obj = (KeyValuePair2<Integer, CadObjectRecord>) iterator.next();
                // The record's runtime type is compared with Body by identity.
                if (ObjectUtils.getTypeOf(obj.getValue()) == TypeUtils.typeOf(Body.class)) {
                    Body body = (Body) obj.getValue();
                    // Handles are tried in list order and the first qualifying one wins. Handles
                    // that are not keys in the dictionary are skipped by the containsKey check
                    // before get_Item is called. For example, with handles [5, 9], where 5 maps to
                    // a non-transform record and 9 maps to a TransformRecord, record 9's matrix is
                    // returned.
                    for (int i = 0; i < body.getHandles().size(); i++) {
                        if (objects.containsKey(body.getHandles().get(i))
                                && TypeUtils.isInstance(objects.get_Item(Integer.valueOf(body.getHandles().get(i))), TransformRecord.class))
                            return ((TransformRecord) objects.get_Item(body.getHandles().get(i))).toMatrix();
                    }
                }
            }
        } finally {
            // Disposal happens only when the iterator type implements Disposable.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Reached for an empty dictionary, when no Body record exists, or when no Body references
        // a TransformRecord.
        return super.createTransform(objects);
    }
}
