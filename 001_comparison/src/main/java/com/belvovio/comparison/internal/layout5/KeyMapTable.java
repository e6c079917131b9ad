/*
 * Parameter store preset with nine fixed secondary int pairs at construction; keys 41 and 49 both
 * map to 8.
 */
package com.belvovio.comparison.internal.layout5;

class KeyMapTable extends ParameterStore {
    KeyMapTable() {
        setSecondaryInt(40, 4);
        setSecondaryInt(41, 8);
        setSecondaryInt(43, 12);
        setSecondaryInt(46, 0);
        setSecondaryInt(44, 32);
        setSecondaryInt(45, 48);
        setSecondaryInt(48, 22);
        setSecondaryInt(47, 23);
        setSecondaryInt(49, 8);
    }
}
