package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RenderEnvironment;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Writes an AcDbRenderEnvironment record. Codes 280, 40 and 290 repeat, so each value is
 * identified only by its position.
 */
public class ColorProvider extends CadObjectWriterBase {
    /**
     * returns string that represents AcDbRenderEnvironment marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbRenderEnvironment";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        RenderEnvironment renderEnv = (RenderEnvironment) baseObj;
        // The sample count is the only code-90 tag and leads the record.
        writer.writeInt(90, renderEnv.getSampleCount());
        //290	- Enabled if 1, disabled if 0 (FogEnabled)
        writer.writeBoolean(290, renderEnv.isFogEnabled());
        //290	- Enabled if 1, disabled if 0 (GroundPlaneEnabled)
        writer.writeBoolean(290, renderEnv.isGroundPlaneEnabled());
        //280	- (ShadowsType)
        writer.writeShort(280, renderEnv.getShadowType());
        // Sun type and sky type reuse code 280 after the shadow type. Swapping any two of the
        // three would silently change their meaning.
        writer.writeShort(280, renderEnv.getSunType());
        writer.writeShort(280, renderEnv.getSkyType());
        //40	- Fog density (FogDensity)
        writer.writeDouble(40, renderEnv.getFogDensity());
        //40	- Fog start distance (FogStartDistance)
        writer.writeDouble(40, renderEnv.getFogStart());
        //40	- Fog end distance (FogEndDistance)
        writer.writeDouble(40, renderEnv.getFogEnd());
        // Ground level is the fourth code-40 value, after fog density, fog start and fog end.
        writer.writeDouble(40, renderEnv.getGroundLevel());
        // This sun flag is a third 290, distinct from the fog and ground-plane flags above only by
        // where it falls.
        writer.writeBoolean(290, renderEnv.isSunEnabled());
        //1	- Name of a background image
        writer.writeString(1, renderEnv.getBackgroundName());
    }

}
