/*
 * Fills the inherited table with four fixed number pairs when constructed.
 */
package com.belvovio.comparison.internal.layout5;

class TypeSizeTable extends CodeTable4 {
    TypeSizeTable() {
        this.addEntry(43, 8);
        this.addEntry(41, 10);
        this.addEntry(45, 16);
        this.addEntry(44, 18);
    }
}
