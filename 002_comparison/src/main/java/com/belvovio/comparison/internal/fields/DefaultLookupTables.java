/*
 * Registers fixed index values for keys 121 to 126 through putIndex when constructed.
 */
package com.belvovio.comparison.internal.fields;

class DefaultLookupTables extends LookupTables {
    DefaultLookupTables() {
        putIndex(121, 0);
        putIndex(122, 4);
        putIndex(123, 8);
        putIndex(124, 12);
        putIndex(125, 14);
        putIndex(126, 16);
    }
}
