/*
 * Reads a jogged dimension: after the shared dimension body it reads the center point, the chord
 * point, one double kept as unknown, the override center and the jog point, in that stream order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadJoggedDimension;

public class JoggedDimensionHandler extends DimensionBaseHandler {
    private final CadJoggedDimension joggedDimension;

    public JoggedDimensionHandler(CadJoggedDimension dimension, int objectId, ObjectContext dwgObjectReader) {
        super(dimension, objectId, dwgObjectReader);
        joggedDimension = dimension;
    }

    @Override
    public boolean readBody() {
        // The shared body must be read first, since these fields follow its plane origin in the
        // stream.
        super.readBody();
        readBitDouble3(joggedDimension.getCenterPoint());
        readBitDouble3(joggedDimension.getChordPoint());
        joggedDimension.setUnknown(readBitDouble());
        readBitDouble3(joggedDimension.getOverrideCenter());
        readBitDouble3(joggedDimension.getJogPoint());
        return true;
    }
}
