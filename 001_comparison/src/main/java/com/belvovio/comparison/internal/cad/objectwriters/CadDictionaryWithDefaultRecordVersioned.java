/*
 * Dictionary-with-default writer that writes a zero long before the reactor count. It also writes
 * a zero byte between the entry count and the names, but only when the stream version string
 * equals "AC1014"; for other versions writeOwners adds nothing.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

/**
 * Versioned dictionary with default writer
 */
public class CadDictionaryWithDefaultRecordVersioned extends CadDictionaryWithDefaultRecord {

    public CadDictionaryWithDefaultRecordVersioned(CadBitStream buffer, CadDictionaryWithDefault mDictionary, LayerSet layerSet) {
        super(buffer, mDictionary, layerSet);
    }

    @Override
    protected void writeData() {
        writeLong(0L);
    }

    @Override
    protected void writeOwners() {
        if ("AC1014".equals(getStream().getVersion())) {
            writeByte((byte) 0);
        }
    }

}
