/*
 * Wraps the entity record sequence: writeHeader comes first and flushContext last. Every string
 * field goes through writeString2, and advancePosition runs after the final kind byte but before
 * the handles are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;

/**
 * Wrapping entity records writer
 */
public class CadEntityRecordWrapper extends CadEntityRecord {

    public CadEntityRecordWrapper(CadBitStream buffer, ModelDocViewStyle mEntity, LayerSet layerSet) {
        super(buffer, mEntity, layerSet);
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
