package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSun;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class SunWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        CadSun cadSun = (CadSun)cadEntityBase;
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDbSun");
        dxfWriter.writeInt(90, cadSun.getVersionNumber());
        dxfWriter.writeBoolean(290, cadSun.getStatus());
        dxfWriter.writeShort(63, cadSun.getColor());
        dxfWriter.writeDouble(40, cadSun.getIntensity());
        dxfWriter.writeBoolean(291, cadSun.getShadows());
        // The Julian day and the time are separate integer groups, written as returned with no
        // range check.
        dxfWriter.writeInt(91, cadSun.getJulianDay());
        dxfWriter.writeInt(92, cadSun.getTime());
        dxfWriter.writeBoolean(292, cadSun.getDaylightSavings());
        dxfWriter.writeShort(70, cadSun.getShadowType());
        dxfWriter.writeShort(71, cadSun.getShadowMapSize());
        dxfWriter.writeShort(280, cadSun.getShadowSoftness());
    }
}
