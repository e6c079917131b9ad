/*
 * Alternative DGN definition writer that feeds the same stream, definition, layer set and constant
 * 0x97 into DwfDefinitionBaseAlt, so all of its output comes from that base class.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;

public class CadDgnDefinitionRecordAlt extends DwfDefinitionBaseAlt {

	public CadDgnDefinitionRecordAlt(CadBitStream cadBitStream, CadDgnDefinition mEntity, LayerSet layerSet) {
        super(cadBitStream, mEntity, 0x97, layerSet);
	}

}
