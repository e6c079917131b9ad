/*
 * A conditional placement cell with a fixed start and an end read from its StopState's combined
 * limit.
 */
package com.belvovio.comparison.internal.fields2;

final class PrimaryCell extends PlacementSpec {
    private Length start;
    private StopState reference;

    public PrimaryCell(Condition condition, float start, StopState reference) {
        super(condition, reference.getType());
        // super has already stored the reference's type, so getType gives it here and start is
        // built in that type.
        this.start = LengthUtil.create(this.getType(), start);
        this.reference = reference;
    }

    @Override
    public final Length getStart() {
        return this.start;
    }

    @Override
    public final Length getEnd() {
        return this.reference.getCombinedLimit();
    }
}
