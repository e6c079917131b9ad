/*
 * Subclass of LwPolylineReader that overrides readBulgeCount to return 0 and overrides writeExtra
 * to write nothing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;

public class CadLwPolylineSimpleReader extends LwPolylineReader {
    public CadLwPolylineSimpleReader(CadLwPolyline polyline, int version, DwgBitArray bitArray) {
        super(polyline, version, bitArray);
    }

    @Override
    protected int readBulgeCount(short values) {
        return 0;
    }

    @Override
    protected void writeExtra(short values, int numBulges){
    }
}
