/*
 * Keeps a two-way mapping between glyph names and integer codes: addMapping fills both tables at
 * once, and getNames reads the code-to-names side.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.collections.ObjectList;
import com.belvovio.comparison.internal.engine.rendering.system.collections.ObjectTable;
import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;

abstract class GlyphNameIndex {
    private ObjectTable nameToCodes;
    private ObjectTable codeToNames;

    public GlyphNameIndex() {
        this.nameToCodes = new ObjectTable();
        this.codeToNames = new ObjectTable();
    }

    /**
     * Names come back in the order they were added; a code never passed to addMapping yields a
     * one-element array holding ".notdef".
     */
    public String[] getNames(final int code) {
        if (this.codeToNames.containsKey(code)) {
            final ObjectList names = (ObjectList) this.codeToNames.get_Item(code);
            return BitOps.cast(names.toArray(BitOps.typeOf(String.class)), String[].class);
        }
        return new String[] { ".notdef" };
    }

    /**
     * A repeated call with the same name replaces its code array, while each code's name list only
     * grows, so earlier codes keep the name and a code given twice lists it twice.
     */
    final void addMapping(final String name, final int... codes) {
        this.nameToCodes.set_Item(name, codes);
        for (final int i : codes) {
            if (!this.codeToNames.containsKey(i)) {
                this.codeToNames.addItem(i, new ObjectList());
            }
            ((ObjectList) this.codeToNames.get_Item(i)).addItem(name);
        }
    }
}
