/*
 * Jogged dimension reader whose text comes from a separately loaded string table rather than the
 * main stream. The table is loaded before the body read, and the trailer read begins by seeking to
 * the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadJoggedDimension;

public class JoggedDimensionTextHandler extends JoggedDimensionHandler {
    public JoggedDimensionTextHandler(CadJoggedDimension dimension, int objId, ObjectContext reader) {
        super(dimension, objId, reader);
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
