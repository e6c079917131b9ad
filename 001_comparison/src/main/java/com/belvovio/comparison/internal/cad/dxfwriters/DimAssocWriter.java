/*
 * Writes a dimension association object. After the base data it writes the dimension object id,
 * the 90 value, the trans-space flag and the rotated dimension type. Then each object snap
 * reference is written through writeOsnapRef, in the order held by getOsnapPointRefs. Each
 * iterator is disposed in a finally block if it implements Disposable.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.dimassoc.CadOsnapPointRef;

import java.util.Iterator;

public class DimAssocWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbDimAssoc";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base object data comes before the association's own codes.
        super.writeObject(cadBaseObject, writer);

        CadDimAssoc cadDimAssoc = (CadDimAssoc) cadBaseObject;
        writer.writeString(330, cadDimAssoc.getDimensionObjectId());
        writer.writeInt(90, cadDimAssoc.getAttribute090());
        writer.writeShort(70, cadDimAssoc.getTransSpaceFlag());
        writer.writeShort(71, cadDimAssoc.getRotatedDimensionType());

        // The snap references follow the four header values, and each one is written as a full
        // block before the next begins.
        Iterator iterator = cadDimAssoc.getOsnapPointRefs().iterator();
        try {
            while (iterator.hasNext()) {
                this.writeOsnapRef((CadOsnapPointRef) iterator.next(), writer);
            }
        } finally {
            // Disposes the reference iterator even if writing one reference throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes one snap reference in a fixed group sequence. The sequence is class name, 72, the 331
     * list, the main object's subentity type, GS marker, xref handle, geometry parameter and snap
     * point, then the 332 list, the intersection object's fields, and the 75 flag.
     */
    private void writeOsnapRef(CadOsnapPointRef osnapRef, DxfWriter writer) {
        writer.writeString(1, osnapRef.getClassName());
        writer.writeShort(72, osnapRef.getAttribute072());

        // The 331 handles come between the 72 value and the main object fields. Each entry is cast
        // to String.
        Iterator iterator = osnapRef.getAttribute331Values().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeString(331, (String) iterator.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeShort(73, osnapRef.getMainObjectSubentType());
        writer.writeInt(91, osnapRef.getMainObjectGsMarker());
        writer.writeString(301, osnapRef.getHandleXrefObject());
        writer.writeDouble(40, osnapRef.getGeometryParameter());
        // The snap point uses codes 10, 20 and 30 for X, Y and Z.
        writer.writePoint(10, 20, 30, osnapRef.getOsnapPoint());

        // The 332 handles separate the main object fields from the intersection object fields.
        Iterator iterator1 = osnapRef.getAttribute332Values().iterator();
        try {
            while (iterator1.hasNext()) {
                writer.writeString(332, (String) iterator1.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        writer.writeShort(74, osnapRef.getIntersctionObjectSubentType());
        writer.writeInt(92, osnapRef.getIntersctionObjectGsMarker());
        writer.writeString(302, osnapRef.getHandleIntersectionXrefObject());
        // The last-point-reference value is written through writeShort at 75.
        writer.writeShort(75, osnapRef.hasLastPointRef());
    }
}
