/*
 * Converts CAD region entities through the ACIS handler: prepareEntity links each region handle
 * record to its region, createTransform takes the matrix from the body's transform node in the
 * record map, and getBoundsWithTransform renders the region and reads the points that rendering
 * leaves on the entity. The region's shared points list is cleared, filled and read under a lock
 * on the region, so concurrent bounds requests for the same region do not mix their points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.engine.cache.ListFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AcisEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.transform.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.Body;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.c.a.cd.engine.acis.TransformNode;
import com.belvovio.comparison.internal.c.a.cd.engine.regions.RegionHandle;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class RegionEntityConverter extends AcisEntityHandler implements CadBoundsHandler {

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.REGION;
    }

    /**
     * The class match is exact, so a subclass of RegionHandle is not given the region, and records
     * of any other type are left untouched.
     */
    @Override
    protected void prepareEntity(CadObjectRecord record, CadEntityBase entity) {
        // Handle region's
        if (ObjectUtils.getClassOf(record) == TypeUtils.typeKey(RegionHandle.class)) {
            ((RegionHandle) record).setRegion((CadRegion) entity);
        }
    }

    /**
     * Entries are visited in map iteration order; for each exact Body, handles are checked in list
     * order and the first one that maps to a TransformNode supplies the matrix. Handles missing
     * from the map or mapping to other records are skipped, and when no body yields a node the
     * base handler's default is returned.
     */
    @Override
    protected Transform2 createTransform(Dictionary2<Integer, CadObjectRecord> entityMap) {
        Iterator iterator = entityMap.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 rec = (KeyValuePair2) iterator.next();
                // Root ACIS node
                if (ObjectUtils.getClassOf(rec.getValue()) == TypeUtils.typeKey(Body.class)) {
                    Body body = (Body) rec.getValue();
                    // Find and handle the transform node
                    for (int k = 0; k < body.getHandles().size(); k++) {
                        if (entityMap.containsKey(body.getHandles().get(k)) && TypeUtils.instanceOf(entityMap.get_Item(body.getHandles().get(k)), TransformNode.class)) {
                            return ((TransformNode) entityMap.get_Item(body.getHandles().get(k))).toMatrix();
                        }
                    }
                }
            }
        } finally {
            // Disposal runs in finally, so the iterator is also released on the early return from
            // inside the loop.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Fallback to default transform
        return super.createTransform(entityMap);
    }

    @Override
    public final ItemList<Vector3D> getBoundsWithTransform(final CadEntityBase entity, final CadImageRenderer renderer, final Transform2 trans, boolean fixupBase) {
        final CadRegion cadRegion = (CadRegion) entity;
        Vector3D[] retval;
        // The lock keeps the clear, the render and the copy together, since the render writes into
        // the region's own points list.
        synchronized (cadRegion) {
            cadRegion.points.clear();

            // Dry render
            if (((CompositePath) buildGraphics(entity, renderer, null)) == null) {
                // A render that builds no path yields an empty list rather than null.
                return new ItemList<>();
            }

            // Collect prepared points
            retval = new Vector3D[cadRegion.points.size()];
            // Copying while the lock is held gives the caller a snapshot of the list that later
            // renders of the same region will not change.
            for (int i = 0; i < retval.length; i++) {
                retval[i] = cadRegion.points.get_Item(i);
            }
        }

        return ListFactory.fromArray(retval);
    }
}
