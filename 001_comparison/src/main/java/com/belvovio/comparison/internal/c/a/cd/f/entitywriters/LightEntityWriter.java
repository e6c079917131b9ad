/*
 * Writes a CadLight as an AcDbLight after the base entity data, in one fixed sequence: version,
 * name, type, status, color values, glyph flag, intensity, position and target, attenuation
 * settings, spot angles and shadow settings.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLight;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Class representing methods to write light etities
 */
public class LightEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        CadLight light = (CadLight) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbLight");
        // No NaN or sentinel checks apply to any value here, unlike the insert and polyline
        // writers.
        writer.writeInt(90, light.getVersionNumber());
        writer.writeString(1, light.getLightName());
        writer.writeShort(70, light.getLightType());
        writer.writeBoolean(290, light.getStatus());
        // Only the two color values, 63 and 421, go through writeOptional; every other group in
        // this method is written on each call.
        writer.writeOptional(63, light.getAttribute63());
        writer.writeOptional(421, light.getAttribute421());
        writer.writeBoolean(291, light.getPlotGlyph());
        writer.writeDouble(40, light.getIntenSity());
        writer.writePoint3D(10, 20, 30, light.getLightPosition());
        writer.writePoint3D(11, 21, 31, light.getTargetLocation());
        writer.writeShort(72, light.getAttenuationType());
        writer.writeBoolean(292, light.getAttenuationLimits());
        writer.writeDouble(41, light.getAttenuationStartLimit());
        writer.writeDouble(42, light.getAttenuationEndLimit());
        writer.writeDouble(50, light.getHotspotAngle());
        writer.writeDouble(51, light.getFalloffAngle());
        writer.writeBoolean(293, light.getCastShadows());
        writer.writeShort(73, light.getShadowType());
        writer.writeInt(91, light.getShadowMapSize());
        writer.writeShort(280, light.getShadowMapSoftness());
    }
}
