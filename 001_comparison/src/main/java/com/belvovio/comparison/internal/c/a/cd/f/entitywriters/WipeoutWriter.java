/*
 * Writes wipeout and raster-image entities that share CadWipeoutBase. After the common fields it
 * picks the subclass marker from the concrete type. It then writes the image geometry, references
 * and display settings, three optional adjustment values, the clip boundary type and count, and
 * each boundary vertex as a 14/24 pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.wipeout.CadWipeoutBase;

import java.util.Iterator;

public class WipeoutWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadWipeoutBase wipeout = (CadWipeoutBase) entity;
        super.writeEntityData(entity, writer);

        // A CadWipeout gets the wipeout marker; other CadWipeoutBase types get the raster image
        // marker.
        if (TypeCheck.isType(wipeout, CadWipeout.class))
        {
            writer.writeMarker(100, "AcDbWipeout");
        }
        else
        {
            writer.writeMarker(100, "AcDbRasterImage");
        }

        writer.writeInt(90, wipeout.getClassVersion());

        writer.writePoint3D(10, 20, 30, wipeout.getInsertionPoint());
        writer.writePoint3D(11, 21, 31, wipeout.getVectorU());
        writer.writePoint3D(12, 22, 32, wipeout.getVectorV());

        writer.writePoint2D(13, 23, wipeout.getImageSizeInPixels());
        writer.writeString(340, wipeout.getImageDefReference());
        writer.writeShort(70, wipeout.getImageDisplayProp());
        writer.writeShort(280, wipeout.getClippingState());

        // Brightness, contrast and fade are each left out when they hold -32768. For example,
        // brightness 50 with fade -32768 writes 281=50 and no 283.
        if (-32768 != wipeout.brightness)
        {
            writer.writeShort(281, wipeout.brightness);
        }

        if (-32768 != wipeout.contrast)
        {
            writer.writeShort(282, wipeout.contrast);
        }

        if (-32768 != wipeout.fade)
        {
            writer.writeShort(283, wipeout.fade);
        }

        writer.writeString(360, wipeout.getImageDefReactorReference());
        writer.writeShort(71, wipeout.getClippingBoundaryType());
        writer.writeInt(91, wipeout.getClipBoundariesCount());

        final Iterator enumerator1 = wipeout.getClipBoundaryVertices().iterator();
        // Each boundary vertex becomes a 14 then 24 pair in list order, so two vertices give 14,
        // 24, 14, 24. The iterator is disposed in finally if it implements Disposable.
        try
        {
            while (enumerator1.hasNext())
            {
                Cad2DPoint boundary = (Cad2DPoint) enumerator1.next();
                writer.writeDouble(14, boundary.getX());
                writer.writeDouble(24, boundary.getY());
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(enumerator1, Disposable.class))
            {
                ((Disposable) enumerator1).dispose();
            }
        }
    }
}
