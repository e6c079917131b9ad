/*
 * Dictionary-variable writer whose only change is the flags hook. A single true bit is written
 * right after the reactor count, before the schema byte and the value.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class CadDictionaryVarRecordLayered extends CadDictionaryVarRecord {

    public CadDictionaryVarRecordLayered(CadBitStream buffer, CadDictionaryVar dictionaryVar, LayerSet layerSet) {
        super(buffer, dictionaryVar, layerSet);
    }

    @Override
    protected void writeFlags() {
        writeBit(true);
    }

}
