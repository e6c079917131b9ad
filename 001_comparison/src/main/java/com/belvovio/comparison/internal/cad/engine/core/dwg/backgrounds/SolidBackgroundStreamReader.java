/*
 * Stream-layout variant of the solid background reader. Text comes from a string table loaded
 * before the inherited read, and the trailer first seeks to the owner handle so handle collection
 * starts there.
 */
package com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.cad.cadobjects.background.CadSolidBackground;

public class SolidBackgroundStreamReader extends SolidBackgroundReader {
    public SolidBackgroundStreamReader(CadSolidBackground objectSolidBackground, int iOffset, ObjectContext rCed) {
        super(objectSolidBackground, iOffset, rCed);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }
}
