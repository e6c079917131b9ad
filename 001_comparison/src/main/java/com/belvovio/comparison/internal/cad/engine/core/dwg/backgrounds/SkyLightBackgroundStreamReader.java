/*
 * Stream-layout variant that loads the string table before the inherited read and serves text from
 * that table. It seeks to the owner handle before the trailer, so handle references are gathered
 * from that position onward.
 */
package com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;

public class SkyLightBackgroundStreamReader extends SkyLightBackgroundReader {
    public SkyLightBackgroundStreamReader(CadSkyLightBackGround objectSkyLightBackground, int iOffset, ObjectContext rCed) {
        super(objectSkyLightBackground, iOffset, rCed);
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
