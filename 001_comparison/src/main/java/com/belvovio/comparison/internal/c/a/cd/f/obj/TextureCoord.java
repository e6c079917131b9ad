package com.belvovio.comparison.internal.c.a.cd.f.obj;

import com.belvovio.comparison.internal.c.a.cd.f.ae.y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.h;

/**
 * Represents a texture coordinate in 2D space
 */
public class TextureCoord {

    /**
     * The u coordinate
     */
    private float u;

    /**
     * The v coordinate
     */
    private float v;

    /**
     * Initializes a new instance
     *
     * @param u The u coordinate
     * @param v The v coordinate
     */
    public TextureCoord(float u, float v) {
        // The coordinates are kept as given, with no range check, so values outside 0 to 1 pass
        // straight through.
        this.u = u;
        this.v = v;
    }

    /**
     * Writes a text representation of this object to the given writer
     *
     * @param writer The writer to write to
     */
    public void writeTo(h writer) {
        // Only u and v are written, each with the four-decimal pattern, so (0.5, 1) is meant to
        // read "vt 0.5000 1.0000".
        writer.writeLine(Y.a(y.aNo(), "vt {0:0.0000} {1:0.0000}", new Object[]{Float.valueOf(this.u), Float.valueOf(this.v)}));
    }

}
