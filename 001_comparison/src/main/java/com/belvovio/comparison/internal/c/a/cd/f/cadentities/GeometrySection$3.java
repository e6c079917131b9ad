/*
 * A comparer that orders two points by delegating to GeometrySection.compareXY, for sorting
 * Vector3D items.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;

class GeometrySection$3 extends Comparer {
    @Override
    public String getDelegateId() {
        // Returns a fixed identifier string for this delegate.
        return "Aspose.CAD.Exporters.CadApsEntitiesExporter.CadApsHatchExporter.SortXY(Aspose.Rendering.ApsPoint,Aspose.Rendering.ApsPoint)";
    }

    public int compareXY(Vector3D _new, Vector3D _old) {
        return GeometrySection.compareXY(_new, _old);
    }

    @Override
    public int compare(Object _new, Object _old) {
        // Both arguments are cast to Vector3D; other types throw ClassCastException.
        return compareXY((Vector3D) _new, (Vector3D) _old);
    }
}
