/*
 * Builds six fixed integer-to-integer lookup tables in the constructor and never changes them
 * afterwards. Only the keys listed below have entries.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.collections.HashItemMap;
import com.belvovio.comparison.internal.core.engine.layout.runtime.collections.ItemMap;

final class IntegerMappings extends MappingBase {
    private final ItemMap<Integer, Integer> signums = new HashItemMap<>();
    private final ItemMap<Integer, Integer> codes;
    private final ItemMap<Integer, Integer> offsets;
    private final ItemMap<Integer, Integer> signs;
    private final ItemMap<Integer, Integer> identity;
    private final ItemMap<Integer, Integer> clamped;

    public IntegerMappings() {
        // signums sends -1 and 0 to 0 and sends 1 to 1, so negatives fold into zero.
        this.signums.addItem(-1, 0);
        this.signums.addItem(0, 0);
        this.signums.addItem(1, 1);
        this.codes = new HashItemMap<>();
        // codes sends -1 to 0, 0 to 1, and keys 1–10 to key plus 11; for example, 4 maps to 15.
        this.codes.addItem(-1, 0);
        this.codes.addItem(0, 1);
        this.codes.addItem(1, 12);
        this.codes.addItem(2, 13);
        this.codes.addItem(3, 14);
        this.codes.addItem(4, 15);
        this.codes.addItem(5, 16);
        this.codes.addItem(6, 17);
        this.codes.addItem(7, 18);
        this.codes.addItem(8, 19);
        this.codes.addItem(9, 20);
        this.codes.addItem(10, 21);
        this.offsets = new HashItemMap<>();
        // offsets shifts keys 1–7 down by one, so 1 maps to 0 and 7 maps to 6.
        this.offsets.addItem(1, 0);
        this.offsets.addItem(2, 1);
        this.offsets.addItem(3, 2);
        this.offsets.addItem(4, 3);
        this.offsets.addItem(5, 4);
        this.offsets.addItem(6, 5);
        this.offsets.addItem(7, 6);
        this.signs = new HashItemMap<>();
        // signs returns -1, 0 and 1 unchanged.
        this.signs.addItem(-1, -1);
        this.signs.addItem(0, 0);
        this.signs.addItem(1, 1);
        this.identity = new HashItemMap<>();
        // identity covers only 0 to 3.
        this.identity.addItem(0, 0);
        this.identity.addItem(1, 1);
        this.identity.addItem(2, 2);
        this.identity.addItem(3, 3);
        this.clamped = new HashItemMap<>();
        // clamped lifts -1 to 0 and keeps 0, 1 and 2 unchanged.
        this.clamped.addItem(-1, 0);
        this.clamped.addItem(0, 0);
        this.clamped.addItem(1, 1);
        this.clamped.addItem(2, 2);
    }
}
