package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

/**
 * Holds effect and 3-D formatting.
 */
public class ShapeEffectsHolder implements StyleCollection, Nestable {

    /**
     * Returns the effects.
     *
     * @return The {@link EffectProperties} object that represents the effects.
     */
    @Override
    public EffectProperties getEffects() {
        return effects;
    }

    private ShapeEffects effects;

    private ShapeEffectsList owner;

    /**
     * Returns the 3-D format.
     *
     * @return The {@link ThreeDFormat} object that provides access to three-dimensional formatting properties for an object.
     */
    @Override
    public ThreeDFormat getShape3d() {
        return shape3d;
    }

    private Shape3DFormat shape3d;

    /**
     * Effects and the 3-D format are created with this holder as parent, so their parent chain
     * leads up to the owning list.
     */
    ShapeEffectsHolder(ShapeEffectsList parent) {
        owner = parent;
        effects = new ShapeEffects(this);
        shape3d = new Shape3DFormat(this);
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    /**
     * The result is the sum of the last decimal digits of both versions, reduced mod 10, so it
     * lies in 0..9. Example: versions 17 and 25 give (7 + 5) mod 10 = 2.
     */
    long computeVersion() {
        return BitOps.mod(BitOps.mod(effects.getVersion(), 10) + BitOps.mod(shape3d.getVersion(), 10), 10);
    }
}
