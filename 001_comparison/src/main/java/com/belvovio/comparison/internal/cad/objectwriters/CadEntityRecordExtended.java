/*
 * Extended entity writer built on the wrapped one. Its writeExtras hook writes the suffix string,
 * through writeString2, and then the tolerance int right after the trailing bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;

public class CadEntityRecordExtended extends CadEntityRecordWrapper {

    public CadEntityRecordExtended(CadBitStream buffer, ModelDocViewStyle mEntity, LayerSet layerSet) {
        super(buffer, mEntity, layerSet);
    }

    @Override
    protected void writeExtras() {
        writeString(entity.getSuffix());
        writeInt(entity.getTolerance());
    }
}
