/*
 * Matches records of class Deformer with subtype BlendShapeChannel; a null subtype never matches.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;

class BlendShapeChannel$1 extends Predicate<ObjectRecord> {
    @Override
    public boolean matches(ObjectRecord r) {
        return "Deformer".equals(r.getClassName()) && "BlendShapeChannel".equals(r.getSubtype());
    }
}
