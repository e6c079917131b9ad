/*
 * Dictionary-variable writer that fills the writeData hook with a zero long, so that value comes
 * before the reactor count; everything else follows the base sequence.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class CadDictionaryVarRecordZeroed extends CadDictionaryVarRecord {

    public CadDictionaryVarRecordZeroed(CadBitStream buffer, CadDictionaryVar dictionaryVar, LayerSet layerSet) {
        super(buffer, dictionaryVar, layerSet);
    }

    @Override
    protected void writeData() {
        writeLong(0L);
    }
}
