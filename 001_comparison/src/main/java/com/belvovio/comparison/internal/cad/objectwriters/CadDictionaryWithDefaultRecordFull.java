/*
 * Completes the flagged dictionary-with-default writer. write places writeHeader before the whole
 * base sequence and flushContext after it, and strings go through writeString2. advancePosition
 * runs after the entry names but before the handles. Nothing in this chain adds writeData or
 * writeOwners output.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

/**
 * Wrapping dictionary with default writer
 */
public class CadDictionaryWithDefaultRecordFull extends CadDictionaryWithDefaultRecordFlagsAlt {
    public CadDictionaryWithDefaultRecordFull(CadBitStream buffer, CadDictionaryWithDefault mDictionary, LayerSet layerSet) {
        super(buffer, mDictionary, layerSet);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        flushContext();
    }
    
	@Override
	public void writeString(String value) {
		writeString2(value);
	}

    @Override
    protected void beforeWrite() {
    	advancePosition();
        super.beforeWrite();
    }

}
