/*
 * Writes a CadPolyline3D entity with 16 passed to CadEntityWriter2. writeProperties packs the
 * surface type and two bits of the flag into two bytes. After the base references,
 * resolveReferences adds one code-3 handle record per entity in polyline3D.l(). polyline3D is
 * protected so Polyline3DWithVerticesWriter can count vertices from it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline3D;

import java.util.Iterator;

public class Polyline3DWriter extends CadEntityWriter2 {
    protected CadPolyline3D polyline3D;

    public Polyline3DWriter(CadBitStream cadBitStream, CadPolyline3D polyline3D, ObjectContext context) {
        super(cadBitStream, polyline3D, 16, context);
        this.polyline3D = polyline3D;
    }

    @Override
    protected boolean writeProperties() {
        // Flag bit 4 is merged into the surface type byte, flag bit 1 into the second byte.
        byte value = (byte) polyline3D.getSurfaceType();
        // Example: surface type 6 with flag 5 (bits 4 and 1 set) gives value 6|1 = 7 and flag byte
        // 1. The byte cast keeps only the low eight bits of the surface type, so 0x106 would also
        // start as 6.
        byte flag = (byte) 0;
        if ((polyline3D.getFlag() & 4) == 4)
            value = (byte) ((value & 255) | 1);
        if ((polyline3D.getFlag() & 1) == 1)
            flag = (byte) ((flag & 255) | 1);
        writeByte(value);
        writeByte(flag);
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        Iterator<CadEntityBase> iterator = polyline3D.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                // Each handle is parsed as hexadecimal, for example "3C" to 60, and its record
                // follows whatever the base call added.
                int relationId = HandleParser.parseHandle(entity.getObjectHandle(), 16);
                final CadHandleInfo cadHandleInfo = new CadHandleInfo();
                cadHandleInfo.setCode(3);
                cadHandleInfo.setCount(this.significantByteCount(relationId));
                cadHandleInfo.setValue(relationId);
                this.records.addItem(cadHandleInfo);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public void writeString(String value) {
        // Strings use writeEncodedString; ExtendedPolyline3DWriter overrides this with
        // writeString2.
        this.writeEncodedString(value);
    }
}
