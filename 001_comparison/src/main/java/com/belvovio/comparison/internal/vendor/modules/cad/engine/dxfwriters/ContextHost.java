/*
 * Writes a section settings object to DXF as nested blocks. First come the object's own section
 * type and generation count, then a type-settings block opened by its marker string, which holds a
 * geometry-settings block opened by its own marker. Group codes such as 90, 91, 92, 1 and 3 repeat
 * across these blocks, so a tag's position, not its code, shows which block it belongs to.
 * Reordering any call changes the meaning of the output.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadobjects.section.CadSectionGeometrySettings;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadobjects.section.CadSectionSettings;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadobjects.section.CadSectionTypeSettings;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * written for CadSectionSettings
 */
public class ContextHost extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbSectionSettings marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbSectionSettings";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        // The cast requires a CadSectionSettings; any other object fails here with a
        // ClassCastException after the base writer's output.
        CadSectionSettings sectionObj = (CadSectionSettings) baseObj;

        writer.writeValue(90, Integer.valueOf(sectionObj.getSectionType()));
        writer.writeValue(91, Integer.valueOf(sectionObj.getGenerationSettingsNumber()));

        CadSectionTypeSettings sectionTypeSettings = sectionObj.getSectionTypeSettings();

        writer.writeString(1, sectionTypeSettings.getSectionTypeSettingsMarker());
        writer.writeInt(90, sectionTypeSettings.getSectionType());
        writer.writeInt(91, sectionTypeSettings.getGenerationOptionFlag());
        // The count at 92 comes from the stored number rather than from the size of the handle
        // list written next. The two are emitted independently, so a mismatch between them is
        // written out as is.
        writer.writeInt(92, sectionTypeSettings.getSourceObjectsNumber());

        // Each source object handle becomes its own 330 tag, in list order; an empty list writes
        // none. A Disposable iterator is released in finally even if a write throws.
        Iterator<String> iterator = sectionTypeSettings.getSourceObjectHandles().iterator();
        try {
            while (iterator.hasNext()) {
                String objHandle = iterator.next();
                writer.writeString(330, objHandle);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }        
        
        writer.writeString(331, sectionTypeSettings.getDestinationBlockObjectHandle());
        writer.writeString(1, sectionTypeSettings.getDestinationFileName());
        writer.writeInt(93, sectionTypeSettings.getGenerationSettingsNumber());
        writer.writeString(2, sectionTypeSettings.getSectionGeometrySettingsDataMarker());

        // The geometry settings are read from the type settings rather than from the top-level
        // object, because their tags sit inside the type block.
        CadSectionGeometrySettings sectionGeometrySettings = sectionTypeSettings.getSectionGeometrySettings();
        writer.writeInt(90, sectionGeometrySettings.getSectionType());
        writer.writeInt(91, sectionGeometrySettings.getGeometryCount());
        writer.writeInt(92, sectionGeometrySettings.getBitflags());

        writer.writeShort(63, sectionGeometrySettings.getColorData());
        writer.writeString(8, sectionGeometrySettings.getLayerName());
        writer.writeString(6, sectionGeometrySettings.getLinetypeName());
        writer.writeDouble(40, sectionGeometrySettings.getLinetypeScale());
        writer.writeString(1, sectionGeometrySettings.getPlotstyleName());
        writer.writeShort(370, sectionGeometrySettings.getLineWeight());
        writer.writeShort(70, sectionGeometrySettings.getFaceTransparency());
        writer.writeShort(71, sectionGeometrySettings.getEdgeTransparency());
        writer.writeShort(72, sectionGeometrySettings.getHatchPatternType());
        writer.writeString(2, sectionGeometrySettings.getHatchPatternName());
        writer.writeDouble(41, sectionGeometrySettings.getHatchAngle());
        writer.writeDouble(42, sectionGeometrySettings.getHatchScale());
        writer.writeDouble(43, sectionGeometrySettings.getHatchSpacing());
        // The geometry block's end marker is written before the type block's end marker on the
        // next line, so the inner block closes first.
        writer.writeString(3, sectionGeometrySettings.getSectionGeometrySettingsEndDataMarker());
        writer.writeString(3, sectionTypeSettings.getSectionTypeSettingsEndMarker());
     }

}
