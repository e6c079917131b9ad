/*
 * Index mapping: single lookups, combining two indices, normalizing an index array.
 */
package com.belvovio.comparison.internal.sheet.layout;

interface IndexMapper {
    int lookup(int source);

    int combine(int index1, int index2);

    void normalize(int[] indices);
}
