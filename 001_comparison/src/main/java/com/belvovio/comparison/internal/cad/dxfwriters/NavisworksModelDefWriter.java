/*
 * Writes a model definition object after the base object fields. It writes a path under code 1, a
 * flag under 290, the minimum and maximum extents as three-code points 10/20/30 and 11/21/31, and
 * a second flag under 290.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.cad.objects.NavisworksModelDefObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class NavisworksModelDefWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbNavisworksModelDef";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        NavisworksModelDefObject currentEntity = (NavisworksModelDefObject) obj;
        writer.writeString(1, currentEntity.getNavisworksModelPath());
        // Both flags use code 290, with isEnabled first and isVisible last, so their position is
        // what separates them.
        writer.writeBoolean(290, currentEntity.isEnabled());
        writer.writePoint(10, 20, 30, currentEntity.getMinimumExtentCoordinates());
        writer.writePoint(11, 21, 31, currentEntity.getMaximumExtentCoordinates());
        writer.writeBoolean(290, currentEntity.isVisible());
    }
}
