/*
 * Writes a spatial filter as DXF object AcDbFilter with the subclass marker AcDbSpatialFilter.
 * After the inherited fields it emits the boundary point count and each 2D point. Then come the
 * extrusion direction and local coordinate system, the display and clipping-plane flags with their
 * distances, and finally every clip distance. The order of the writes is the field order in the
 * output.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class SpatialFilterSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbFilter";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadSpatialFilter spatialFilter = (CadSpatialFilter) obj;
        writer.writeString(100, "AcDbSpatialFilter");
        // The count comes from getPointsNumber, not from counting the list, so whoever fills the
        // object must keep the two in agreement.
        writer.writeInt16(70, spatialFilter.getPointsNumber());
        Iterator pointIterator = spatialFilter.getPoints().iterator();
        try {
            while (pointIterator.hasNext()) {
                // Each point becomes an X/Y pair under groups 10 and 20.
                writer.writePoint2D(10, 20, (Cad2DPoint) pointIterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(pointIterator, Disposable.class)) {
                ((Disposable) pointIterator).dispose();
            }
        }
        writer.writePoint3D(210, 220, 230, spatialFilter.getExtrusionDirection());
        writer.writePoint3D(11, 21, 31, spatialFilter.getLocalCoordinateSystem());
        writer.writeInt16(71, spatialFilter.getDisplayEnabledFlag());
        writer.writeInt16(72, spatialFilter.getFrontClippingPlaneFlag());
        writer.writeValue(40, spatialFilter.getFrontClippingPlaneDistance());
        writer.writeInt16(73, spatialFilter.getBackClippingPlaneFlag());
        writer.writeValue(41, spatialFilter.getBackClippingPlaneDistance());
        Iterator distanceIterator = spatialFilter.getClipDistances().iterator();
        try {
            while (distanceIterator.hasNext()) {
                // Clip distances are written under group 40, the code also used for the front
                // clipping distance, and each element is converted to a double with
                // TypeUtils.castTo.
                writer.writeDouble(40, TypeUtils.castTo(distanceIterator.next(), double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.isInstanceOf(distanceIterator, Disposable.class)) {
                ((Disposable) distanceIterator).dispose();
            }
        }
    }
}
