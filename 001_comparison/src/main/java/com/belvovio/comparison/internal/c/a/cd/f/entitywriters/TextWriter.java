/*
 * Serializes a text entity. It writes the common fields, the AcDbText marker, the string and the
 * first alignment point, then height with several optional values, style, the second alignment
 * point and extrusion. It finishes with a second AcDbText marker before the vertical alignment.
 * Optional doubles are skipped when NumberUtils.isUndefined flags them, and optional shorts are
 * skipped when they equal -32768.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class TextWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        CadText cadText = (CadText)cadEntityBase;
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDbText");

        dxfWriter.writeStringValue(1, cadText.getDefaultValue());

        dxfWriter.writePoint(10, 20, 30, cadText.getFirstAlignment());

        if (!NumberUtils.isUndefined(cadText.thickness))
            dxfWriter.writeDouble(39, cadText.thickness);

        // Height under code 40 is always written, while the thickness, rotation, width factor and
        // oblique angle around it are conditional.
        dxfWriter.writeDouble(40, cadText.getTextHeight());
        if (!NumberUtils.isUndefined(cadText.rotationAngle))
            dxfWriter.writeDouble(50, cadText.rotationAngle);

        if (!NumberUtils.isUndefined((cadText.widthFactor)))
            dxfWriter.writeDouble((41), (cadText.widthFactor));

        if (!NumberUtils.isUndefined((cadText.obliqueAngle)))
            dxfWriter.writeDouble((51), (cadText.obliqueAngle));

        dxfWriter.writeStringValue(7, cadText.styleName);

        if (-32768 != cadText.generationFlags)
            dxfWriter.writeShort(71, cadText.generationFlags);

        if (-32768 != cadText.horizontalAlignment)
            dxfWriter.writeShort(72, cadText.horizontalAlignment);

        dxfWriter.writePointValue(11, 21, 31, cadText.getSecondAlignmentPoint());

        dxfWriter.writePointValue(210, 220, 230, cadText.getExtrusionDirection());

        // A second AcDbText marker is emitted here, so the only group that can follow it is code
        // 73.
        dxfWriter.writeSubclassMarker(100, "AcDbText");

        if (-32768 != cadText.verticalAlignment)
            dxfWriter.writeShort(73, cadText.verticalAlignment);
    }
}
