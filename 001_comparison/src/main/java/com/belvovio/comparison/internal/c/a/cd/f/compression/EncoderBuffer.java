/*
 * Collects a transform's header: the transform type, -1 until a writeHeader sets it, plus ints and
 * floats appended one after another.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

class EncoderBuffer {
    public int type = -1;
    private com.belvovio.comparison.internal.core.libs.threed.mesh.util.BitWriter buffer = new com.belvovio.comparison.internal.core.libs.threed.mesh.util.BitWriter();

    public final void writeInt(int value) {
        // Writing at the current length appends, so values keep the order of the calls.
        this.buffer.writeInt(this.buffer.getLength(), value);
    }

    public final void writeFloat(float value) {
        this.buffer.writeFloat(this.buffer.getLength(), value);
    }
}
