/*
 * Builds a one-row table in prepare. The row is sized by the column count, and its first six cells
 * are filled with decoded strings and the shared empty value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults;

class LocalizedStringTable extends BaseRecord {

    @Override
    protected void prepare() {
        // Replaces any earlier rows with a single row; getColumns must return at least six
        // entries, or the writes below go out of bounds.
        setRows(new String[1][]);
        getRows()[0] = new String[getColumns().length];
        getRows()[0][0] = StringDecoder.decode(new byte[]{});
        getRows()[0][1] = Defaults.EmptyValues.EMPTY;
        getRows()[0][2] = Defaults.EmptyValues.EMPTY;
        getRows()[0][3] = StringDecoder.decode(new byte[]{});
        getRows()[0][4] = StringDecoder.decode(new byte[]{});
        getRows()[0][5] = Defaults.EmptyValues.EMPTY;
    }
}
