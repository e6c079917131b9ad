/*
 * Fills the writeEntries hook of the dictionary-with-default writer. After the entry count and
 * before the names, it writes the cloning flag as a short and the hard-owner flag cast to one
 * byte.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

public class CadDictionaryWithDefaultRecordFlags extends CadDictionaryWithDefaultRecord {

    public CadDictionaryWithDefaultRecordFlags(CadBitStream buffer, CadDictionaryWithDefault dictionary, LayerSet layerSet) {
        super(buffer, dictionary, layerSet);
    }


    @Override
    protected void writeEntries() {
        writeShortValue(getDictionary().getCloningFlag());
        writeByte((byte) getDictionary().getHardOwnerFlag());
    }
}
