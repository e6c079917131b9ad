/*
 * Writes the inherited insert body followed by grid data, and sends strings through the
 * encoded-string form.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

public class CadInsertWriter extends CadInsertBase {

    @Override
    protected boolean writeBody() {
        super.writeBody();
        writeGridData();
        return true;
    }

    @Override
    public void writeString(java.lang.String s) {
        writeEncodedString(s);
    }
}
