/*
 * Holds one private static IdSet built from three fixed int arrays: one with three values, one
 * with a single value, and one empty.
 */
package com.belvovio.comparison.internal.layout5;

class KnownIds {
    private static final IdSet ids = new IdSet(new int[]{239075349, 239075350, 239075351}, new int[]{239075336}, new int[0]);
}
