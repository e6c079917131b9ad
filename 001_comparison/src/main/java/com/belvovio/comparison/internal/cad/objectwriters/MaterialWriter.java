/*
 * Writes a material's extra fields as three doubles followed by three ints. Every null property is
 * replaced with a fixed default, so the number of fields written never changes.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialIlluminationModel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;

public class MaterialWriter extends CadMaterialRecordWriter {
    public MaterialWriter(CadBitStream cadBitStream, CadMaterial cadMaterial, ObjectContext objectContext) {
        super(cadBitStream, cadMaterial, objectContext);
    }

    @Override
    protected void writeExtraData() {
        // A null translucence, self-illumination or reflectivity each becomes 0.0.
        Double translucence = this.material.getTranslucence();
        if (translucence == null) {
            translucence = 0.0;
        }

        this.writeDouble(translucence);
        Double selfIllumination = this.material.getSelfIllumination();
        if (selfIllumination == null) {
            selfIllumination = 0.0;
        }

        this.writeDouble(selfIllumination);
        Double reflectivity = this.material.getReflectivity();
        if (reflectivity == null) {
            reflectivity = 0.0;
        }

        this.writeDouble(reflectivity);
        CadMaterialIlluminationModel illuminationModel = this.material.getIlluminationModel();
        if (illuminationModel == null) {
            illuminationModel = CadMaterialIlluminationModel.BlinnShader;
        }

        // The enum is written as its ordinal, so reordering its constants changes the output. A
        // null value falls back to BlinnShader.
        this.writeInt(illuminationModel.ordinal());
        Byte channelFlags = this.material.getChannelFlags();
        if (channelFlags == null) {
            channelFlags = 63;
        }

        // Masking with 255 turns the signed byte into the range 0 to 255, so a byte of -1 is
        // written as 255. A null value defaults to 63.
        this.writeInt(channelFlags & 255);
        CadMaterialMode mode = this.material.getMode();
        if (mode == null) {
            mode = CadMaterialMode.Realistic;
        }

        // A null mode defaults to Realistic and is also written as its ordinal.
        this.writeInt(mode.ordinal());
    }
}
