package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

/**
 * Represents an effect list entry.
 */
public class EffectEntry implements EffectEntryBase, Nestable {

    private EffectStyleAccessor effectStyle;
    private SoftEdgeFormat softEdgeFormat;
    private Nestable owner;

    /**
     * Represents an effect style reference.
     *
     * @return The {@link EffectStyleRef} object that represents effect style reference.
     */
    @Override
    public EffectStyleRef getEffectStyle() {
        return effectStyle;
    }

    SoftEdgeFormat getSoftEdgeFormat() {
        return softEdgeFormat;
    }

    /**
     * Both children are created with this entry as parent.
     */
    EffectEntry(EffectEntryList entries) {
        owner = entries;
        effectStyle = new EffectStyleAccessor(this);
        softEdgeFormat = new SoftEdgeFormat(this);
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    /**
     * Same digit rule as ShapeEffectsHolder, giving 0..9. Example: versions 12 and 9 give (2 + 9)
     * mod 10 = 1.
     */
    long computeVersion() {
        return BitOps.mod(BitOps.mod(effectStyle.getVersion(), 10) + BitOps.mod(softEdgeFormat.getVersion(), 10), 10);
    }
}
