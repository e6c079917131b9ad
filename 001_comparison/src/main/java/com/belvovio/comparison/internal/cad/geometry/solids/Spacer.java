/*
 * A CoordinateShape whose only override supplies its type code from HandleParser.encode(88).
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

public class Spacer extends CoordinateShape {
    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(88);
    }
}
