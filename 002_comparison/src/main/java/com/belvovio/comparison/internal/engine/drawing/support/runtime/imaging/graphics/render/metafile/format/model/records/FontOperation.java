/*
 * Owns one Transform created with the record and exposes a font style byte. getFontStyle passes
 * the byte from getHighByte, together with 6, to BitOps.extractBits and returns that result.
 * copyTransformTo lets callers fill their own Transform from the stored one through copyFrom.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.geometry.Transform;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.util.BitOps;

public class FontOperation extends BitfieldBase {
    private Transform transform = new Transform();

    public FontOperation(Operation source) {
        super(source);
    }

    public final byte getFontStyle() {
        return BitOps.extractBits(getHighByte(), 6);
    }

    public final Transform getTransform() {
        return transform;
    }

    public final void copyTransformTo(Transform destination) {
        destination.copyFrom(transform);
    }
}
