/*
 * Serializes a swept surface entity as an extension of the plane surface output. The parent writer
 * runs first, and then this class appends the swept surface marker, two entity IDs each paired
 * with a sized binary blob, and four transform lists of repeated doubles. After those come the
 * draft, twist, scale and align values, a set of flags and a twist control vector. The four
 * transform lists share one unbox-and-write loop and differ only in group code: 40, 41, 46 and 47.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSweptSurface;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * Swept Surface Writer.

*/
public class SweptSurfaceWriter extends PlaneSurfaceWriter {
    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        CadSweptSurface cadSweptSurface = (CadSweptSurface)cadEntityBase;
        // Because the plane surface writer runs first, everything it emits comes before the swept
        // surface marker, and this method only appends to it.
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDbSweptSurface");
         // Code 90 carries the swept entity ID and both binary data sizes, so only their position
         // tells them apart, and each size is written directly before its blob.
         dxfWriter.writeInt(90, cadSweptSurface.getSweptEntityId());
        dxfWriter.writeInt(90, cadSweptSurface.getSweepBinaryDataSize());
        // writeBinaryData is given only the bytes, with no group code argument.
        dxfWriter.writeBinaryData( cadSweptSurface.getSweepBinaryData());

        dxfWriter.writeInt(91, cadSweptSurface.getPathEntityID());
        dxfWriter.writeInt(90, cadSweptSurface.getProprietaryBinaryDataSize());
        dxfWriter.writeBinaryData( cadSweptSurface.getProprietaryBinaryData());
        {
            // Each sweep transform entry is unboxed to a double and written as code 40, and the
            // iterator is disposed in finally when it implements Disposable; the path transforms
            // follow the same way as code 41.
            Iterator<Object> enumerator = cadSweptSurface.getSweepTransformList().iterator();
            try {
                while (enumerator.hasNext()) {
                    double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                    {
                        dxfWriter.writeDouble(40, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }

        {
            Iterator<Object> enumerator = cadSweptSurface.getPathTransformList().iterator();
            try {
                while (enumerator.hasNext()) {
                    double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                    {
                        dxfWriter.writeDouble(41, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }

        // The draft, twist, scale and align values are written unconditionally, with no undefined
        // check.
        dxfWriter.writeDouble(42, cadSweptSurface.getDraftAngle());
        dxfWriter.writeDouble(43, cadSweptSurface.getDraftStartDistance());

        dxfWriter.writeDouble(44, cadSweptSurface.getDraftEndDistance());
        dxfWriter.writeDouble(45, cadSweptSurface.getTwistAngle());
        dxfWriter.writeDouble(48, cadSweptSurface.getScaleFactor());
        dxfWriter.writeDouble(49, cadSweptSurface.getAlignAngle());
        {
            // The aligned sweep and path transform lists come out as codes 46 and 47 after the
            // scalar values, not next to the first two lists.
            Iterator<Object> enumerator = cadSweptSurface.getSweepAlignedTransformList().iterator();
            try {
                while (enumerator.hasNext()) {
                    double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                    {
                        dxfWriter.writeDouble(46, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
        {
            Iterator<Object> enumerator = cadSweptSurface.getPathAlignedTransformList().iterator();
            try {
                while (enumerator.hasNext()) {
                    double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                    {
                        dxfWriter.writeDouble(47, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
        // The flags use boolean codes 290 and 292 to 296, with the alignment values under 70 and
        // 71 placed between them; the alignment option goes through writeValue rather than
        // writeShort.
        dxfWriter.writeBoolean(290, cadSweptSurface.getSolidFlag());

        dxfWriter.writeShort(70, cadSweptSurface.getSweepAlignment());
        dxfWriter.writeValue(71, cadSweptSurface.getAlignmentOption());
        dxfWriter.writeBoolean(292, cadSweptSurface.getAlignStartFlag());
        dxfWriter.writeBoolean(293, cadSweptSurface.getBankFlag());

        dxfWriter.writeBoolean(294, cadSweptSurface.getBasePointSetFlag());
        dxfWriter.writeBoolean(295, cadSweptSurface.getSweepEntityTransformCommutedFlag());
        dxfWriter.writeBoolean(296, cadSweptSurface.getPathEntityTransformComutedFlag());
        // The twist control vector closes the entity as an 11/21/31 point group.
        dxfWriter.writePoint(11, 21, 31, cadSweptSurface.getTwistControlVector());
    }
}
