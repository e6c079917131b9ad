/*
 * Holds one static identifier set built from three integer values and two empty arrays.
 */
package com.belvovio.comparison.internal.layout5;

class ConstantHolder {
    private static final IdSet valueSet = new IdSet(new int[] {188744823, 188744825, 188743766},
            new int[] {},
            new int[] {});
}
