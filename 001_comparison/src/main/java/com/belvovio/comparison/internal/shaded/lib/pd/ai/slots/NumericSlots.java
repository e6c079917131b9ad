/*
 * Keeps one Boolean and one Integer in one-element arrays, both starting null.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.slots;

public class NumericSlots extends StyleNode {

    private final Boolean[] flagSlots = new Boolean[1];
    private final Integer[] intSlots = new Integer[1];
}
