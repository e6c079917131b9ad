/*
 * Reads a transform as two ints and a float. It then reuses the first int, the X offset, as the
 * bitmask telling EffectsReader which optional fields follow.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.emf.model.EmfTransform;

class MatrixReader2 {

    public static EmfTransform readMatrix(InputReader reader) {
        EmfTransform d = new EmfTransform();
        d.setXOffset(reader.readInt());
        d.setYOffset(reader.readInt());
        d.setScale(reader.readFloat());
        d.setFill(new EffectsReader(d.getXOffset()).readEffects(reader));
        return d;
    }
}
