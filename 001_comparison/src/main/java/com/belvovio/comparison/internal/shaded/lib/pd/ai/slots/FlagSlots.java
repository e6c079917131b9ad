/*
 * Keeps three Boolean flags and one Integer count, each in its own one-element array whose single
 * element starts null.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.slots;

public class FlagSlots extends StyleNode {
    private final Boolean[] enabledFlags = new Boolean[1];
    private final Boolean[] visibleFlags = new Boolean[1];
    private final Boolean[] lockedFlags = new Boolean[1];
    private final Integer[] countSlots = new Integer[1];
}
