/*
 * Writes the 3D solid's entity data as two set bits, the solid's 3D position, then the raw bytes
 * of z().
 */
package com.belvovio.comparison.internal.cad.objectwriters;

class Solid3DHistoryWriter extends Solid3DFullWriter {
    @Override
    protected boolean writeEntityData() {
        this.writeBit(true);
        this.writeBit(true);
        this.write3DPoint(this.solid.getPosition());
        this.getBuffer().writeData(this.solid.z());

        return true;
    }
}
