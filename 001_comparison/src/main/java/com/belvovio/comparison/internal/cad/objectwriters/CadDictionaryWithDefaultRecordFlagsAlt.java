/*
 * Adds a single true bit in the flags hook, right after the reactor count. This sits on top of the
 * cloning and hard-owner flags that its parent writes before the entry names.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

public class CadDictionaryWithDefaultRecordFlagsAlt extends CadDictionaryWithDefaultRecordFlags {

    public CadDictionaryWithDefaultRecordFlagsAlt(CadBitStream buffer, CadDictionaryWithDefault dictionary, LayerSet layerSet) {
        super(buffer, dictionary, layerSet);
    }

    @Override
    protected void writeFlags() {
        writeBit(true);
    }
}
