/*
 * Writes a sun object as DXF AcDbSun. After the inherited fields it emits version, status, color,
 * intensity, shadow settings, and the Julian day and time, each under a fixed group code in a
 * fixed order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSunObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class SunObjectSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbSun";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadSunObject sunObj = (CadSunObject) obj;
        writer.writeInt32(90, sunObj.getVersionNumber());
        writer.writeBoolean(290, sunObj.getStatus());
        writer.writeInt16(63, sunObj.getColor());
        // Group 421 goes through the generic writeValue instead of a typed writer like its
        // neighbours.
        writer.writeValue(421, sunObj.getAttribute421());
        writer.writeDouble(40, sunObj.getIntensity());
        writer.writeBoolean(291, sunObj.getShadows());
        // Date and time are written as two separate 32-bit integers, under groups 91 and 92.
        writer.writeInt32(91, sunObj.getJulianDay());
        writer.writeInt32(92, sunObj.getTime());
        writer.writeBoolean(292, sunObj.getDaylightSavings());
        writer.writeInt16(70, sunObj.getShadowType());
        writer.writeInt16(71, sunObj.getShadowMapSize());
        writer.writeInt16(280, sunObj.getShadowSoftness());
    }
}
