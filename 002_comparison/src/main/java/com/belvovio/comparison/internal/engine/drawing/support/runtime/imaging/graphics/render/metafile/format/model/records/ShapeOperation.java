/*
 * Adds getShapeType, which returns BitOps.extractBits applied to getHighByte and 6; the class
 * keeps no state of its own.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.util.BitOps;

public class ShapeOperation extends BitfieldBase {
    public ShapeOperation(Operation source) {
        super(source);
    }

    public final byte getShapeType() {
        return BitOps.extractBits(getHighByte(), 6);
    }
}
