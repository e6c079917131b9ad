/*
 * Exposes a PixelShape's flat float array as a triangle-strip drawable with a fixed curve-type
 * code. Each complete x, y, z triple becomes a homogeneous point, and copies are built over the
 * same shape.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.cad.geometry.solids.PixelShape;
import com.belvovio.comparison.internal.embedded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class TriangleStripDrawable extends CurveDrawable {
    /**
     * \brief Вызывает метод базового класса
     */
    public TriangleStripDrawable(PixelShape pixelShape) {
        super(pixelShape);
    }

    @Override
    protected long getCurveType() {
        return 4L;
    }

    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        PixelShape pixelShape = (PixelShape) getDataObject();

        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
        // The bound length - 2 admits only complete triples, so 7 floats give points at offsets 0
        // and 3, and an empty array gives none.
        for (int i = 0; i < pixelShape.getPixels().length - 2; i += 3) {
            points.addItem(new HomogeneousPoint(
                    pixelShape.getPixels()[i],
                    pixelShape.getPixels()[i + 1],
                    pixelShape.getPixels()[i + 2],
                    1.0));
        }

        return points;
    }

    @Override
    public DwfWhipDrawable copy() {
        // The data object is cast back to PixelShape for the constructor, and the new drawable
        // then goes through fillClone.
        TriangleStripDrawable copy = new TriangleStripDrawable(TypeUtils.asType(getDataObject(), PixelShape.class));

        fillClone(copy);

        return copy;
    }
}
