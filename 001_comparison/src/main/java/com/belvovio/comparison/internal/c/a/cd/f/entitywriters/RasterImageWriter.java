/*
 * Writes a raster image entity: base data, subclass marker, class version, placement vectors,
 * image size, references and display values, then the clipping boundary. Brightness, contrast and
 * fade are written only when not -32768. The boundary is taken from the entity's vertex list,
 * except for a rectangular type with no vertices. In that case it is built from the image size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

import java.util.Iterator;

public class RasterImageWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadRasterImage rasterImage = (CadRasterImage) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbRasterImage");
        writer.writeValue(90, rasterImage.getClassVersion());
        writer.writePoint(10, 20, 30, rasterImage.getInsertionPoint());
        writer.writePoint(11, 21, 31, rasterImage.getUVector());
        writer.writePoint(12, 22, 32, rasterImage.getVVector());
        writer.writeDouble(13, rasterImage.getImageSizeU());
        writer.writeDouble(23, rasterImage.getImageSizeV());
        writer.writeText(340, rasterImage.getImageDefReference());
        writer.writeShort(70, rasterImage.getDisplayFlags());
        writer.writeValue(280, Short.valueOf(rasterImage.getClippingState()));
        // -32768 marks each of these three shorts as unset. Code 281 is skipped for a brightness
        // of -32768 but written for a brightness of 0.
        if (rasterImage.brightness != -32768) {
            writer.writeShort(281, rasterImage.brightness);
        }

        if (rasterImage.contrast != -32768) {
            writer.writeShort(282, rasterImage.contrast);
        }

        if (rasterImage.fade != -32768) {
            writer.writeShort(283, rasterImage.fade);
        }

        writer.writeBoolean(290, rasterImage.getClipMode());
        writer.writeText(360, rasterImage.getImageDefReactorReference());
        writer.writeShort(71, rasterImage.getClippingBoundaryType());
        // Only type 1 with zero vertices takes this branch. Type 1 with vertices, or any other
        // type, uses the stored list.
        if (rasterImage.getClippingBoundaryType() == 1 && rasterImage.getNumberOfClipBoundaryVertices() == 0) {
            // Rectangular boundary without vertices: write one spanning the whole image
            writer.writeInt(91, 2);
            Cad2DPoint leftTop = new Cad2DPoint(-0.5D, -0.5D);
            // Both corners are offset by -0.5, from zero and from the image size. A size of 640 by
            // 480 gives (-0.5, -0.5) and (639.5, 479.5).
            Cad2DPoint rightBottom = new Cad2DPoint(rasterImage.getImageSizeU() - 0.5D, rasterImage.getImageSizeV() - 0.5D);
            writer.writePoint2D(14, 24, leftTop);
            writer.writePoint2D(14, 24, rightBottom);
        } else {
            // The count comes from its own getter, apart from the list iterated below. The
            // iterator is disposed in finally even if a write throws.
            writer.writeInt(91, rasterImage.getNumberOfClipBoundaryVertices());

            Iterator iterator = rasterImage.getClipBoundaryVertices().iterator();
            try {
                while (iterator.hasNext()) {
                    writer.writePoint2D(14, 24, (Cad2DPoint) iterator.next());
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }
}
