/*
 * Holds a private static IdSet built from three fixed integer arrays, the last one empty.
 */
package com.belvovio.comparison.internal.layout5;

class FlagTable {
    private static final IdSet flagValues = new IdSet(new int[]{222298139}, new int[]{222298112, 222298137, 222298146}, new int[]{});
}
