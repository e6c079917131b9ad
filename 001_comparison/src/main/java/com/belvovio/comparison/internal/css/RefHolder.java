/*
 * Holds three Item references, first, second and third, each set and read through its own accessor
 * and null until set.
 */
package com.belvovio.comparison.internal.css;

final class RefHolder {
    private Item first;
    private Item second;
    private Item third;

    final Item getFirst() {
        return first;
    }

    final void setFirst(Item first) {
        this.first = first;
    }

    final Item getSecond() {
        return second;
    }

    final void setSecond(Item second) {
        this.second = second;
    }

    final Item getThird() {
        return third;
    }

    final void setThird(Item third) {
        this.third = third;
    }
}
