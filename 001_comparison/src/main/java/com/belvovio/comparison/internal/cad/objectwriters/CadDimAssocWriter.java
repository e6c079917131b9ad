/*
 * Serializes a CadDimAssoc object: write emits the fixed fields, then one record per osnap point
 * reference, then the handle list. resolveReferences builds that list by parsing the owner,
 * dimension object and per-point object handle strings into code 4 CadHandleInfo entries. Items
 * are filled only there, so it has to run before write for handles to appear.
 * CadDimAssocWriterFull adds header, position and string-encoding steps through the overridable
 * methods.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dimassoc.CadOsnapObjectType;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dimassoc.CadOsnapPointRef;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadDimAssocWriter extends DrawableEntity {
    private final CadDimAssoc dimAssoc;
    public CadDimAssocWriter(CadBitStream bitStream, CadDimAssoc dimAssoc, ObjectContext context) {
        super(119, context);
        setStream( bitStream);
        this.dimAssoc = dimAssoc;
        setItems(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write() {
        // Order is xdata, code 0, reactor count, owner flag, handle flag, point count, trans space
        // bit, rotated type byte; the point count comes from getOsnapPointCount, separately from
        // the size of the list iterated below.
        writeXdata(dimAssoc.getXdataContainer());
        getHandleRef().writeCode(0);
        writeInt(dimAssoc.getNumreactors());
        getHandleRef().writeOwnerFlag(true);
        getHandleRef().writeFlag(false);
        writeInt(dimAssoc.getOsnapPointCount());
        // This bit and the last-point-ref bit are true only when the stored value is exactly 1;
        // any other value writes false.
        writeBit(dimAssoc.getTransSpaceFlag() == 1);
        writeByte((byte) dimAssoc.getRotatedDimensionType());
        Iterator iterator = dimAssoc.getOsnapPointRefs().iterator();
        try {
            while (iterator.hasNext()) {
                CadOsnapPointRef osnapPoint = (CadOsnapPointRef) iterator.next();
                writeString(osnapPoint.getClassName());
                // The object type is stored as its enum ordinal, so reordering the constants of
                // CadOsnapObjectType changes the written byte.
                writeByte((byte) osnapPoint.getObjectType().ordinal());
                // Points of type None skip the three main-object fields.
                if (!(osnapPoint.getObjectType() == CadOsnapObjectType.None)) {
                    writeShortValue(osnapPoint.getMainObjectIdsCount());
                    writeShortValue(osnapPoint.getMainObjectSubentType());
                    writeInt(osnapPoint.getMainObjectGsMarker());
                }

                // A zero short follows for every point, whatever its type.
                writeShortValue((short) 0);
                writeDouble(osnapPoint.getGeometryParameter());
                writeDouble(osnapPoint.getOsnapPoint().getX());
                writeDouble(osnapPoint.getOsnapPoint().getY());
                writeDouble(osnapPoint.getOsnapPoint().getZ());
                // Only Intersection and ApparentIntersection points carry this block, which ends
                // with its own zero short.
                if (osnapPoint.getObjectType() == CadOsnapObjectType.Intersection || osnapPoint.getObjectType() == CadOsnapObjectType.ApparentIntersection) {
                    writeShortValue(osnapPoint.getIntersectionObjectIdsCount());
                    writeShortValue(osnapPoint.getIntersctionObjectSubentType());
                    writeInt(osnapPoint.getIntersctionObjectGsMarker());
                    writeShortValue((short) 0);
                }

                writeBit(osnapPoint.hasLastPointRef() == 1);
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Handles follow the last point record.
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entities) {
        // The soft owner is added once, and again when reactors exist; owner "1F" with one reactor
        // yields two identical code 4 entries.
        if (dimAssoc.isSoftOwnerSet()) {
            long objHandle = HandleParser.parseHex(dimAssoc.getSoftOwner(), 16);
            CadHandleInfo thinHandleInfo = new CadHandleInfo();
            thinHandleInfo.setCode(4);
            thinHandleInfo.setCount(significantByteCount(objHandle));
            thinHandleInfo.setValue(objHandle);
            getItems().addItem(thinHandleInfo);
            if (dimAssoc.getNumreactors() > 0)
                getItems().addItem(thinHandleInfo);
        }

        // The dimension object entry is skipped when its id is null or empty.
        if (!StringUtils.isNullOrEmpty(dimAssoc.getDimensionObjectId())) {
            long entityHandle = HandleParser.parseHex(dimAssoc.getDimensionObjectId(), 16);
            CadHandleInfo thinHandleInfo = new CadHandleInfo();
            thinHandleInfo.setCode(4);
            thinHandleInfo.setCount(significantByteCount(entityHandle));
            thinHandleInfo.setValue(entityHandle);
            getItems().addItem(thinHandleInfo);
        }

        // For each point, main-object handles come before intersection handles, all as code 4
        // entries; with an owner, one reactor, a dimension id and one point with one main handle,
        // the order is owner, owner, dimension, main.
        Iterator iterator = dimAssoc.getOsnapPointRefs().iterator();
        try {
            while (iterator.hasNext()) {
                CadOsnapPointRef osnapPoint = (CadOsnapPointRef) iterator.next();
                Iterator mainIterator = osnapPoint.getMainObjectHandles().iterator();
                try {
                    while (mainIterator.hasNext()) {
                        long objHandle = HandleParser.parseHex((String) mainIterator.next(), 16);
                        CadHandleInfo thinInfo = new CadHandleInfo();
                        thinInfo.setCode(4);
                        thinInfo.setCount(significantByteCount(objHandle));
                        thinInfo.setValue(objHandle);
                        getItems().addItem(thinInfo);
                    }
                } finally {
                    // Each nested iterator is disposed in its own finally, so an exception inside
                    // the inner loop still releases both the inner and the outer iterator.
                    if (TypeUtils.canCastTo(mainIterator, Disposable.class)) {
                        ((Disposable) mainIterator).dispose();
                    }
                }

                Iterator intersectionIterator = osnapPoint.getIntersectionObjectHandles().iterator();
                try {
                    while (intersectionIterator.hasNext()) {
                        long objHandle = HandleParser.parseHex((String) intersectionIterator.next(), 16);
                        CadHandleInfo thinInfo = new CadHandleInfo();
                        thinInfo.setCode(4);
                        thinInfo.setCount(significantByteCount(objHandle));
                        thinInfo.setValue(objHandle);
                        getItems().addItem(thinInfo);
                    }
                } finally {
                    if (TypeUtils.canCastTo(intersectionIterator, Disposable.class)) {
                        ((Disposable) intersectionIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Collected handle entries in emission order; set by the constructor and appended to by
     * resolveReferences without clearing.
     */
    private ItemList<CadHandleInfo> items;
    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }
    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    @Override
    protected void beforeWrite() {
        Iterator iterator = getItems().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
