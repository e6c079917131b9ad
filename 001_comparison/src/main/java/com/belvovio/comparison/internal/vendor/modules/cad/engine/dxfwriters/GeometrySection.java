/*
 * Writes a section manager object to DXF: after the base writer's output come the full-update flag
 * at 70, the section count at 90, and one 330 tag per section handle. The count is taken from
 * getSectionsNumber rather than from the handle list, so the two values are written independently.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadobjects.section.CadSectionManager;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * written for CadSectionManagerObject
 */
public class GeometrySection extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbSectionManager marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbSectionManager";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        CadSectionManager sectionObj = (CadSectionManager) baseObj;

        writer.writeShort(70, sectionObj.getRequiresFullUpdateFlag());
        writer.writeInt(90, sectionObj.getSectionsNumber());
        // Handles go out in list order, and an empty list writes no 330 tags. The finally block
        // disposes the iterator when it implements Disposable, even if a write throws.
        Iterator<String> iterator2 = sectionObj.getSectionHandles().iterator();
        try {
            while (iterator2.hasNext()) {
                String objHandle = iterator2.next();
                writer.writeString(330, objHandle);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }

     }

}
