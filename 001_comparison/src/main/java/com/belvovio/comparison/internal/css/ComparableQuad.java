/*
 * Decides whether four SlotValue slots form one uniform set. The setters accept any value,
 * including null, in any order. isMatch then needs every slot filled, needs the first slot to be
 * visible, and needs the other three to agree with the first on double, int and color.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;

final class ComparableQuad {

    private SlotValue first;
    private SlotValue second;
    private SlotValue third;
    private SlotValue fourth;

    final SlotValue getFirst() {
        return first;
    }

    final void setFirst(SlotValue value) {
        first = value;
    }

    final SlotValue getSecond() {
        return second;
    }

    final void setSecond(SlotValue value) {
        second = value;
    }

    final SlotValue getThird() {
        return third;
    }

    final void setThird(SlotValue value) {
        third = value;
    }

    final SlotValue getFourth() {
        return fourth;
    }

    final void setFourth(SlotValue value) {
        fourth = value;
    }

    // All four slots are set, visible, and share the same values.
    final boolean isMatch() {
        // hasAllSlots comes first, so the getters after it never run on a null slot. The int and
        // color are tested only on the first slot, because the same* checks then force the other
        // three to hold the same values. Example: ints 2, 2, 2, 3 pass the nonzero test but fail
        // sameInts.
        return hasAllSlots() && (first.getInt() != 0) && !ClockSource.equalsValue(first.getColor(), ClockSource.NONE) && !ClockSource.equalsValue(first.getColor(), ClockSource.TRANSPARENT) && sameDoubles() && sameInts() && sameTokens();
    }

    private boolean hasAllSlots() {
        return (first != null) && (second != null) && (fourth != null) && (third != null);
    }

    private boolean sameDoubles() {
        return (this.first.getDouble() == this.second.getDouble()) && (this.first.getDouble() == this.fourth.getDouble()) && (this.first.getDouble() == this.third.getDouble());
    }

    private boolean sameInts() {
        return (this.first.getInt() == this.second.getInt()) && (this.first.getInt() == this.fourth.getInt()) && (this.first.getInt() == this.third.getInt());
    }

    private boolean sameTokens() {
        return ClockSource.equalsValue(this.first.getColor(), this.second.getColor()) && ClockSource.equalsValue(this.first.getColor(), this.fourth.getColor()) && ClockSource.equalsValue(this.first.getColor(), this.third.getColor());
    }
}
