/*
 * Converts a CAD raster image entity into what the embedded-image exporter uses: a direction
 * transform built from its U and V vectors, a size scaled by their lengths, an optional closed
 * clipping outline, the image file path and a corrected insertion point. Each override casts the
 * entity to CadRasterImage, so only raster image entities may be passed in. computeInsertionPoint
 * calls createRasterSource and createTransform, so a change to either also moves the computed
 * insertion point. The path comes from the IMAGEDEF object in the container whose handle matches
 * the entity's reference, and decodeBitmap loads a bitmap from a given path with BitmapLoader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEmbeddedImageExporter;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.imaging.BitmapLoader;
import com.belvovio.comparison.internal.c.a.cd.engine.imaging.BitmapSource;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ImageEntityConverter extends CadEmbeddedImageExporter {

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.IMAGE;
    }

    @Override
    protected Transform2 createTransform(CadEntityBase cadEntityBase) {
        // Only the X and Y components of U and V are used, and each axis is normalised to unit
        // length, e.g. U = (3, 4) has length 5 and gives the axis (0.6, 0.8).
        CadRasterImage cadRasterImage = (CadRasterImage) cadEntityBase;
        // Both vectors need a non-zero length in XY for the axis components to be finite.
        double vectorSize = MathUtils.sqrt((cadRasterImage.getUVector().getX() * cadRasterImage.getUVector().getX()) + (cadRasterImage.getUVector().getY() * cadRasterImage.getUVector().getY()));
        HomogeneousPoint xAxis = new HomogeneousPoint(cadRasterImage.getUVector().getX() / vectorSize, cadRasterImage.getUVector().getY() / vectorSize, 0);
        vectorSize = MathUtils.sqrt((cadRasterImage.getVVector().getX() * cadRasterImage.getVVector().getX()) + (cadRasterImage.getVVector().getY() * cadRasterImage.getVVector().getY()));
        HomogeneousPoint yAxis = new HomogeneousPoint(cadRasterImage.getVVector().getX() / vectorSize, cadRasterImage.getVVector().getY() / vectorSize, 0);
        // The transform carries direction only; the vector lengths are applied separately in
        // createRasterSource.
        return Transform2.fromAxes(xAxis, yAxis);
    }

    @Override
    protected Border createRasterSource(CadEntityBase entity, Transform2 trans, CadImageRenderer renderer, int width, int height, int pixelWidth, int pixelHeight) {
        CadRasterImage cadRasterImage = (CadRasterImage) entity;
        double vectorSizeU = MathUtils.sqrt((cadRasterImage.getUVector().getX() * cadRasterImage.getUVector().getX()) + (cadRasterImage.getUVector().getY() * cadRasterImage.getUVector().getY()));
        double vectorSizeV = MathUtils.sqrt((cadRasterImage.getVVector().getX() * cadRasterImage.getVVector().getX()) + (cadRasterImage.getVVector().getY() * cadRasterImage.getVVector().getY()));

        // The given size is scaled by the vector lengths, e.g. width 100 with a U length of 0.5
        // gives 50; the transform and pixel sizes play no part in the result.
        float newW = (float) (width * vectorSizeU);
        float newH = (float) (height * vectorSizeV);

        return new Border(newW, newH);
    }

    @Override
    protected ItemList<Vector3D> getScanlineSegments(CadEntityBase entity) {
        CadRasterImage cadRasterImage = (CadRasterImage) entity;
        // A clip outline is built only when the clipping state equals 1 and at least one clip
        // point exists; in every other case null is returned.
        if (cadRasterImage.getClippingState() == 1 && cadRasterImage.getClipPoints().size() > 0) {
            ItemList<Vector3D> v = new ItemList<Vector3D>();
            Iterator iterator = cadRasterImage.getClipPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    Cad2DPoint pt = (Cad2DPoint) iterator.next();
                    v.addItem(new Vector3D(pt.getX(), pt.getY()));
                }
            } finally {
                // The iterator is disposed in finally when it implements Disposable, so it is
                // released even if a cast fails part way through the loop.
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Close the clipping contour with its first point
            v.addItem(new Vector3D(((Cad2DPoint) cadRasterImage.getClipPoints().get_Item(0)).getX(), ((Cad2DPoint) cadRasterImage.getClipPoints().get_Item(0)).getY()));
            // Four clip points yield five vectors, the last one equal to the first.
            return v;
        } else {
            return null;
        }
    }

    @Override
    protected BitmapSource decodeBitmap(String path, CadEntityBase cadEntityBase, CadImageRenderer renderer) {
        return (BitmapSource) BitmapLoader.loadBitmap(path);
    }

    @Override
    protected String resolveUnderlayPath(CadEntityBase cadEntityBase, CadImage container) {
        CadRasterImage cadRasterImage = (CadRasterImage) cadEntityBase;
        // Bit 1 of the display flags must be set and an image definition reference must be
        // present; other bits are ignored, so flags 3 pass and flags 2 fail.
        if ((cadRasterImage.getDisplayFlags() & 1) == 1 && !StringUtils.isEmpty(cadRasterImage.getImageDefReference())) {
            // Objects are scanned in container order and the first IMAGEDEF whose handle matches
            // the reference as text wins; its file name is resolved against the container.
            for (CadBaseObject obj : container.getObjects()) {
                if (obj.getTypeName() == CadObjectTypeName.IMAGEDEF) {
                    CadRasterImageDef cadRasterImageDef = (CadRasterImageDef) obj;
                    if (StringUtils.equalsText(cadRasterImageDef.getObjectHandle(), cadRasterImage.getImageDefReference())) {
                        return resolvePath(cadRasterImageDef.getFileName(), container);
                    }
                }
            }
            // A missing matching definition also yields null, just as a cleared flag bit does.
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected HomogeneousPoint computeInsertionPoint(CadEntityBase cadEntityBase, CadImageRenderer renderer, Border srcBorder, Border bounds, int bmpWidth, int bmpHeight, Transform2 trans, Transform2 trBase, float offsetX, float offsetY) {
        final CadRasterImage cadRasterImage = (CadRasterImage) cadEntityBase;

        // Calculate p0 size
        Border p0srcBorder = createRasterSource(cadEntityBase, trBase, renderer, TypeUtils.round(srcBorder.getWidth(), 13), TypeUtils.round(srcBorder.getHeight(), 13), TypeUtils.round(srcBorder.getWidth(), 13), TypeUtils.round(srcBorder.getHeight(), 13)).normalized();
        // The source border is rounded, scaled by the U and V lengths in createRasterSource and
        // normalised, and the result sets the extent used to project the insertion point with the
        // base transform trBase.
        HomogeneousPoint pt = projectExtremePoint(cadRasterImage.getInsertionPoint(), p0srcBorder.getWidth(), p0srcBorder.getHeight(), trBase);

        // Projection for scaled image
        {
            Transform2 rotTrans = createTransform(cadEntityBase);
            // Entry [2][2] is forced to 1, and only the diagonal entries [0][0] and [1][1] decide
            // whether the correction runs, so a transform with both equal to 1 leaves pt
            // unchanged.
            rotTrans.getMatrix()[2][2] = 1;
            if (rotTrans.getMatrix()[0][0] != 1 || rotTrans.getMatrix()[1][1] != 1) {
                Transform2 tr1 = Transform2.multiply(Transform2.translation(offsetX, -offsetY, 0), trans);
                // The offset is found by mapping the source pixel point (0, height - 1) through
                // trans, after shifting it by offsetX and -offsetY.
                HomogeneousPoint ptDiff = createPoint2D(0, TypeUtils.round((srcBorder.getHeight() - 1), 13), tr1);
                // The offset is converted from bitmap pixels to bounds units, e.g. ptDiff X = 10
                // with bounds width 200 and bitmap width 100 subtracts 20 from X; bmpWidth and
                // bmpHeight must be non-zero.
                pt.setX(pt.getX() - ((ptDiff.getX() * bounds.getWidth()) / bmpWidth));
                pt.setY(pt.getY() - ((ptDiff.getY() * bounds.getHeight()) / bmpHeight));
            }
        }

        return pt;
    }
}
