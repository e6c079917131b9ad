/*
 * Mutable pair of ints, created and appended by IntPairList.addPair.
 */
package com.belvovio.comparison.internal.chart.layout;

class IntPair {
    int first;
    int second;
}
