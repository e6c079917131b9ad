/*
 * A placement cell with no condition, running from an unbounded start to the combined limit of its
 * StopState and using that state's type.
 */
package com.belvovio.comparison.internal.fields2;

final class FallbackCell extends PlacementSpec {
    private StopState reference;

    public FallbackCell(StopState reference) {
        super((Condition)null, reference.getType());
        this.reference = reference;
    }

    @Override
    public final Length getStart() {
        return Length.UNBOUNDED;
    }

    @Override
    public final Length getEnd() {
        return this.reference.getCombinedLimit();
    }
}
