/*
 * Frames the 3D solid writer's output with writeHeader and flushContext, writes strings through
 * writeString2, and calls advancePosition before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

class Solid3DFullWriter extends Solid3DWriter {
    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
