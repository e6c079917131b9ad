/*
 * Completes the layered dictionary-variable writer. write wraps the base sequence between
 * writeHeader and flushContext, and strings go through writeString2. advancePosition runs just
 * before the collected handles are written, after every field.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

/**
 * Wrapping variable dictionaries writer
 */
public class CadDictionaryVarRecordFull extends CadDictionaryVarRecordLayered {
    public CadDictionaryVarRecordFull(CadBitStream buffer, CadDictionaryVar dictionaryVar, LayerSet layerSet) {
        super(buffer, dictionaryVar, layerSet);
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
