/*
 * Adds no state or behaviour of its own; it only wraps a copy of another Operation as a
 * BitfieldBase.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class BitfieldRecord extends BitfieldBase {
    public BitfieldRecord(Operation source) {
        super(source);
    }
}
