/*
 * Two material illumination models, with BlinnShader at ordinal 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

public enum CadMaterialIlluminationModel {
    BlinnShader,
    MetalShader
}
