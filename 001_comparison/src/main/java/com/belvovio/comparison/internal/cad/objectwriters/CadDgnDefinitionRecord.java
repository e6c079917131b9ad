/*
 * Writes a DGN underlay definition by passing the bit stream, definition and layer set, with the
 * constant 0x97, to the shared underlay-definition writer; this class adds no writing of its own.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;

/**
 * Represents DGN definition writer
 */
public class CadDgnDefinitionRecord extends CadUnderlayDefinition2 {

    public CadDgnDefinitionRecord(CadBitStream cadBitStream, CadDgnDefinition mEntity, LayerSet layerSet) {
        super(cadBitStream, mEntity, 0x97, layerSet);
    }
}
