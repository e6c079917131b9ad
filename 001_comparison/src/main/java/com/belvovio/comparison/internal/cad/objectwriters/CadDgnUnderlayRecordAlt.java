/*
 * Uses the same DGN underlay wiring as the plain record, including the constant 0x96, but is built
 * on CadUnderlayWriterExt, which alone decides what is written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;

public class CadDgnUnderlayRecordAlt extends CadUnderlayWriterExt {

	public CadDgnUnderlayRecordAlt(CadBitStream cadBitStream, CadDgnUnderlay mEntity, LayerSet layerSet) {
        super(cadBitStream, mEntity, 0x96, layerSet);

	}

}
