/*
 * Anchor is a ContainerShape whose type code comes from HandleParser.encode(77) and whose getLink
 * gives no drawable, returning null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

public class Anchor extends ContainerShape {
    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(77);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
