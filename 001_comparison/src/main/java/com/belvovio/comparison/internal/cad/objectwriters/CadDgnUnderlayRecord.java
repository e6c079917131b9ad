/*
 * Writes a DGN underlay entity by forwarding the stream, underlay and layer set to
 * CadUnderlayWriter with the constant 0x96; no fields or overrides are added here.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;

/**
 * Represents DGN underlay writer
 */
public class CadDgnUnderlayRecord extends CadUnderlayWriter {

    public CadDgnUnderlayRecord(CadBitStream cadBitStream, CadDgnUnderlay mEntity, LayerSet layerSet) {
        super(cadBitStream, mEntity, 0x96, layerSet);
    }
}
