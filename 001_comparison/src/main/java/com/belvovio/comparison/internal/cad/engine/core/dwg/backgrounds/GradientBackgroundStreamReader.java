/*
 * Reads the same gradient background in the stream layout. The string table is loaded before the
 * inherited read, text comes from that table, and the trailer seeks to the owner handle before
 * collecting handle references.
 */
package com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.cad.cadobjects.background.CadGradientBackground;

public class GradientBackgroundStreamReader extends GradientBackgroundReader {
    public GradientBackgroundStreamReader(CadGradientBackground objectGradientBackground, int iOffset, ObjectContext rCed) {
        super(objectGradientBackground, iOffset, rCed);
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
